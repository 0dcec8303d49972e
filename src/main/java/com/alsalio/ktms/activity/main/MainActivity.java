/*
 * Hosts the four-tab main screen and the app-upgrade flow. onCreate builds the tabs from parallel
 * title, icon and fragment arrays, then posts a delayed check that asks the presenter for version
 * info and queries config. The presenter calls back into showUpgradeDialog and updateProgress; the
 * upgrade listeners share the upgradeDialog field. Back presses on the first tab are offered to
 * the home fragment first.
 */
package com.alsalio.ktms.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.activity.main.contact.ContactTypeFragment;
import com.alsalio.ktms.activity.main.home.HomeFragment;
import com.alsalio.ktms.activity.main.message.MessageFragment;
import com.alsalio.ktms.activity.main.mine.AccountFragment;
import com.alsalio.ktms.config.ConfigLoader;
import com.alsalio.ktms.widget.dialog.DownloadingDialog;
import com.alsalio.ktms.widget.dialog.MessageDialog;
import com.ralretia.widget.TabManager;

//主界面
public class MainActivity extends KBaseActivity
{
    /**
     * The titles double as tab tags and lookup keys, and MainTabListener compares against these
     * same array elements, so order and content must match TAB_ICONS and the fragment list.
     */
    static final String[] TAB_TITLES = new String[]{"首页", "消息", "通讯录", "我的"};
    /**
     * Indexed in step with TAB_TITLES, so icon n belongs to title n.
     */
    private static final int[] TAB_ICONS = new int[]{R.drawable.main_item_1, R.drawable.main_item_4, R.drawable.main_item_2, R.drawable.main_item_3};
    private TabHost tabHost;
    private TabManager tabManager;

    @Override
    protected Object createPresenter()
    {
        return initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabManager = new TabManager(this, tabHost, R.id.main_content);
        // The tab count comes from TAB_TITLES, so infos and TAB_ICONS must each have at least that
        // many entries or the loop throws.
        final int tabs = TAB_TITLES.length;
        Bundle bundle = new Bundle();
        bundle.putString("title", TAB_TITLES[0]);
        Bundle accountBundle = new Bundle();
        accountBundle.putString("title", TAB_TITLES[3]);
        Bundle contactBundle = new Bundle();
        contactBundle.putString("title", TAB_TITLES[2]);
        // Only the message tab gets a null argument bundle; the others receive their title under
        // the "title" key.
        TabManager.TabInfo[] infos = {
                new TabManager.TabInfo(HomeFragment.class, bundle),
                new TabManager.TabInfo(MessageFragment.class, null),
                new TabManager.TabInfo(ContactTypeFragment.class, contactBundle),
                new TabManager.TabInfo(AccountFragment.class, accountBundle)
        };
        for (int i = 0; i < tabs; i++)
        {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(TAB_TITLES[i]);
            View indicator = createTabIndicator(i);
            tabSpec = tabSpec.setIndicator(indicator);
            TabManager.TabInfo tabInfo = infos[i];
            // Setting the tag to the title lets getTabInfo(TAB_TITLES[0]) find the home tab later
            // in onBackPressed.
            tabInfo.setTag(TAB_TITLES[i]);
            tabManager.addTab(tabSpec, tabInfo);
        }
        tabHost.setCurrentTab(0);
        // The version and config check runs 50 ms after setup, posted through the tab host so it
        // runs on the UI thread after onCreate returns.
        tabHost.postDelayed(new UpdateCheckRunnable(this), 50);
        // The listener is attached after setCurrentTab(0), and the first tab's status bar colour
        // is set directly on the next line instead.
        tabManager.setOnTabChangeListener(new MainTabListener(this));
        setStatusBar(getResources().getColor(R.color.ui_blue), false);
    }

    @Override
    public void onResult(int key, Object data)
    {
        // Key 4097 here carries the config query result started by UpdateCheckRunnable, which
        // passes this activity as the callback; the data must be an Object array.
        if (key == 4097) ConfigLoader.load((Object[]) data);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the loaded insurance config so it is not kept past this screen's lifetime.
        ConfigLoader.insureConfig = null;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_main;
    }

    protected MainPresenter initPresenter()
    {
        return new MainPresenter(MainActivity.this);
    }

    private View createTabIndicator(int position)
    {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null, true);
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, TAB_ICONS[position], 0, 0);
        textView.setText(TAB_TITLES[position]);
        return view;
    }

    /**
     * Shared with UpgradeClickListener, which creates it lazily, and read by updateProgress; it
     * stays null until the user first taps upgrade.
     */
    DownloadingDialog upgradeDialog;

    /**
     * When needUpdate is false nothing is built. A forced upgrade makes the prompt non-cancelable
     * (the second argument is !force) and its cancel button finishes the activity.
     */
    public void showUpgradeDialog(boolean needUpdate, final String url, String des, final String version, final boolean force)
    {
        if (needUpdate)
        {
            MessageDialog dialog = new MessageDialog(this, !force);
            dialog.setTitle("立即升级");
            dialog.setMessage("现在可以升级了！\n\n更新内容：\n" + des);
            dialog.setPrompt("");
            dialog.setRightButton("升级", new UpgradeClickListener(this, version, url, dialog));
            dialog.setLeftButton("取消", new CancelClickListener(this, force, dialog));
        }
    }

    /**
     * Ignores progress when the downloading dialog has not been created or is not on screen;
     * progress -1 is the end-of-download or failure signal and dismisses it.
     */
    public void updateProgress(String progressText, int progress)
    {
        if (upgradeDialog == null || !upgradeDialog.isShowing()) return;
        if (progress != -1) upgradeDialog.setProgress(progressText, progress);
        else upgradeDialog.dismiss();
    }

    @Override
    public void onBackPressed()
    {
        // On the home tab, back first closes the home fragment's search; only if closeSearch
        // returns false, or no home tab info exists, does the activity handle back normally.
        if (tabHost.getCurrentTab() == 0)
        {
            TabManager.TabInfo tabInfo = tabManager.getTabInfo(TAB_TITLES[0]);
            if (tabInfo == null)
            {
                super.onBackPressed();
            } else
            {
                HomeFragment fragment = (HomeFragment) tabInfo.getFragment();
                if (!fragment.closeSearch()) super.onBackPressed();
            }
        } else super.onBackPressed();
    }
}
