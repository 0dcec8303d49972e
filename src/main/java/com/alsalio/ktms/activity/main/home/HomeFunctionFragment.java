/*
 * Home function panel: an ad banner scaled to screen width above entries for making bills,
 * managing bills and print settings. On view creation it sizes the banner, wires the entries and
 * asks the print helper for ads. The reply reaches onResult, which builds one page and one click
 * listener per ad at the same index. Banner turning starts after ads load and again on resume, and
 * stops on pause.
 */
package com.alsalio.ktms.activity.main.home;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.alsalio.ktms.entity.AdEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.widget.convenientbanner.ConvenientBanner;
import com.alsalio.ktms.widget.convenientbanner.HolderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 首页
 */

public class HomeFunctionFragment<E> extends KBaseFragment<E> {

    /**
     * Request tag given to requestAvailableAdd; onResult handles only replies carrying this value.
     */
    int messageWhat = 1112;
    /**
     * Pixel height shared by the banner and every page view, set once in initViews.
     */
    int bannerHeight;

    private ConvenientBanner banner;

    /**
     * Rebuilt by showBanners in ad order; BannerPageView.bindView looks listeners up by page
     * index.
     */
    private List<View.OnClickListener> itemClickListeners;

    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_function, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        subscribeAds();
    }

    private void initViews(View view) {
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // The height is the width divided by 3.26, so a 1080 px wide display gives 331 px after
        // truncation.
        bannerHeight = (int) (size.x / 3.26); // 图片高宽比例
        banner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        banner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
        view.findViewById(R.id.home_make_bill).setOnClickListener(new MakeBillClickListener(this));
        view.findViewById(R.id.home_bill_manager).setOnClickListener(new BillManagerClickListener(this));
        view.findViewById(R.id.home_print).setOnClickListener(new PrintClickListener(this));
    }

    // 广告
    private void subscribeAds() {
        ApiRegistry.getInstance().getPrintHelper().requestAvailableAdd(this, messageWhat);
    }

    @Override
    public void onResult(int what, Object entity) {
        // Other tags and non-list payloads are ignored. List elements are cast to AdEntity
        // without a check.
        if (what == messageWhat && entity instanceof List) {
            showBanners((List<AdEntity>) entity);
        }
    }

    private void showBanners(List<AdEntity> ads) {
        List<String> bannerPics = new ArrayList<>();
        // A new list replaces the old one, so the listeners match the latest ad list index for
        // index.
        itemClickListeners = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            AdEntity addEntity = ads.get(i);
            bannerPics.add(addEntity.imageUrl);
            itemClickListeners.add(new BannerItemClickListener(this, addEntity));
        }

        // Each image URL becomes one page, built by a BannerPageView from the holder creator; the
        // two drawables mark normal and selected indicator dots.
        banner.setPages(new BannerHolderCreator(this), bannerPics)
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer)
                .setPageIndicator(new int[]{R.drawable.ic_dot_normal, R.drawable.ic_dot_selected});

        // Zero or one ad takes this branch, and turning below starts only if isCanTurn() still
        // reports true.
        if (ads.size() <= 1)
            banner.setCanTurn(false);
        if (banner.isCanTurn())
            banner.startTurning(4000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the 4000 ms auto-turn only when the banner still allows turning; onPause stops
        // it.
        if (banner.isCanTurn())
            banner.startTurning(4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }

    /**
     * 广告页面视图对象
     */
    public class BannerPageView implements HolderFactory.PageHolder<String> {

        /**
         * Created in createView and reused by bindView, so each holder owns one image view.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Built with the fragment's activity rather than the given context, sized to full
            // width and the shared banner height, and cropped to fill it.
            imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
            return imageView;
        }

        @Override
        public void bindView(Context context, int i, String item) {
            // Loads the URL with disk caching; the listener at the same index opens that ad's jump
            // URL when tapped.
            ImageLoader.getInstance().displayImage(item, imageView, imageOptions);
            if (itemClickListeners.get(i) != null)
                imageView.setOnClickListener(itemClickListeners.get(i));
        }
    }

}
