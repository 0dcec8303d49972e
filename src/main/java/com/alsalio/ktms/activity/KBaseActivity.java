/*
 * Base activity for the app. onCreate sets the layout from getLayoutId, gets the presenter through
 * getPresenter and createPresenter and attaches it, then applies a white status bar with dark
 * icons; onDestroy detaches the presenter. It also gives helpers for adding fragments, toasts,
 * progress, the keyboard, and loading or error status views that replace a container's children.
 * Status bar styling uses the platform API from Android 6.0 and otherwise relies on two
 * vendor-specific window flags reached by reflection.
 */
package com.alsalio.ktms.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.ralretia.activity.UmbraActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 基类Activity ：
 * 1 封装Activity的初始化
 * 2 Activity开发添加BasePresenter能力
 */
public abstract class  KBaseActivity extends UmbraActivity<Object>{

    /**
     * Created lazily by getPresenter; it stays null when createPresenter is not overridden, and
     * every presenter step then skips.
     */
    protected BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setContentView is dispatched to subclass overrides here; HeaderActivity relies on its
        // container still being null at this point.
        int layoutId = this.getLayoutId();
        this.setContentView(layoutId);

        this.initPresenter();

        // 设置statusBar颜色，默认白色状态栏、深色字体
        setupStatusBar();
    }

    /**
     * 创建 presenter
     */
    private void initPresenter(){
        // getPresenter caches its result, so a presenter requested earlier is reused and not
        // created a second time.
        presenter = this.getPresenter();
        if (presenter != null){
            presenter.attach();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null){
            presenter.detach();
        }
        super.onDestroy();
    }

    /**
     * Unchecked cast; because of erasure, a wrong P fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public final <P> P getPresenter() {
        if (presenter == null){
            presenter = createPresenter();
        }
        return (P)presenter;
    }

    /**
     * The default null lets activities without a presenter run unchanged.
     */
    protected <P> P createPresenter(){
        return null;
    }

    protected int getLayoutId(){
        return R.layout.activity_base_content;
    }

    /**
     * 不保存Fragment的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Dropping the support library's saved fragment state means fragments are not restored
        // after recreation; they must be added again.
        outState.remove("android:support:fragments");
    }

    protected void addFragment(int containerViewId, Fragment fragment, String tag, boolean addBackStack,
                               Bundle arguments) {
        // Arguments have to be set before the commit; null arguments leave the fragment's current
        // arguments alone.
        if (fragment != null && arguments != null) {
            fragment.setArguments(arguments);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment, tag);
        if (addBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        // Avoids the exception that a plain commit throws after state is saved, but the
        // transaction can be lost if the activity is then recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showToastOnUiThread(String toast){
        // Null or empty messages are dropped; the toast is posted to the UI thread so that worker
        // threads can call this.
        if (!TextUtils.isEmpty(toast)) {
          this.runOnUiThread(new ShowToastTask(this, toast));
        }
    }

    public void showProgressDialog(String message){
        this.showProgress(message);
    }

    public void dismissDialog() {
        this.dismissProgress();
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide from, so nothing happens.
        if (this.getCurrentFocus()!=null){
            manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }

    }

    public void hideSoftInputFromWindow(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInputFromWindow(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     *  子类若需使用 只需重写其方法
     */
    public void onClick(View view) {
        // Only the header back button is handled; going through onBackPressed lets back-stack
        // fragments pop before the activity closes.
        final int id = view.getId();
        switch (id) {
            case R.id.head_left_button:
                this.onBackPressed();
                break;
        }
    }

    protected <V extends View> V findChildView(View container, int id) {
        return (V)container.findViewById(id);
    }

    protected void showLoadingStatus(ViewGroup group) {
        group.removeAllViews();
        // With attachToRoot true, inflate returns the group itself, so the status TextView is
        // found inside the group.
        View view = LayoutInflater.from(this).inflate(R.layout.statu_layout, group, true);
        TextView tv = findChildView(view, R.id.view_statu);
        // getCompoundDrawables orders left, top, right, bottom, so index 1 on the next line is
        // this top drawable, cast to AnimationDrawable and started.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.car_loading, 0, 0);
        ((AnimationDrawable) tv.getCompoundDrawables()[1]).start();
        tv.setText("数据加载中...");
    }

    protected void showErrorStatus(ViewGroup group, String msg) {
        group.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.statu_layout, group, true);
        TextView tv = findChildView(view, R.id.view_statu);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_state_view, 0, 0);
        // A null or empty msg falls back to the default error text; tapping the view calls
        // onClickRetry.
        tv.setText(TextUtils.isEmpty(msg) ? "数据加载出错，点击重试" : msg);
        tv.setOnClickListener(new RetryClickListener(this));
    }

    public void onClickRetry(View view) {
    }

    /**
     * Runs at the end of onCreate, after the layout and presenter; subclasses override it to
     * choose another color.
     */
    public void setupStatusBar() {
        // On API 21–22 without vendor dark-text support, this white becomes grey #b8b8b8.
        this.setStatusBar(Color.WHITE, true);
    }

    /**
     * 设置当前Activity的statusbar的颜色
     * @param colorInt statusbar的颜色值
     * @param isFontBlack 字体是否是黑色
     */
    public void setStatusBar(int colorInt, boolean isFontBlack){
        // 21为5.0
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // 6.0以上才支持修改statusbar字体的颜色
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // From API 23 the platform light-status-bar flag darkens the icons; the vendor
                // calls below run as well and their results are ignored.
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(colorInt);
                View decor = this.getWindow().getDecorView();
                if(isFontBlack){
                    // setSystemUiVisibility replaces the whole flag set, so any system UI flags
                    // set earlier on the decor view are cleared.
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }else{
                    decor.setSystemUiVisibility(0);
                }
                setMiuiDarkStatusBar(this, isFontBlack);
                setMeizuDarkStatusBar(this, isFontBlack);
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // API 21–22 has no platform dark-icon flag, so only the vendor flags can darken
                // the icons.
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 试图修改
                if(setMiuiDarkStatusBar(this, isFontBlack) || setMeizuDarkStatusBar(this, isFontBlack)){
                    // Reached when either vendor call succeeds; with ||, the second call is tried
                    // only when the first returns false.
                    window.setStatusBarColor(colorInt);
                }else{
                    // 无法使用深色字体时，白色状态栏改用灰色
                    if(colorInt == Color.WHITE){
                        window.setStatusBarColor(Color.parseColor("#b8b8b8"));
                    }else{
                        // Any color other than white, for example black with light icons, is used
                        // as given.
                        window.setStatusBarColor(colorInt);
                    }
                }
            }
        }
    }
    /**
     * 修改miui控制statuusbar的颜色
     * @param darkmode true为修改颜色为深色，false为浅色
     * @return 操作是否成功
     */
    public static boolean setMiuiDarkStatusBar(Activity activity,boolean darkmode){
        // Starts true and becomes false on any reflection failure, such as ClassNotFoundException
        // where the vendor class is absent.
        boolean flag = true;
        Class clazz = activity.getWindow().getClass();
        try {

            Class miuiBarClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = miuiBarClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(miuiBarClass);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
            // The flag is always passed as the second argument; the first is the flag to turn dark
            // mode on, or 0 to turn it off.
            setExtraFlags.invoke(activity.getWindow(), new Object[]{darkmode?Integer.valueOf(darkModeFlag):0,darkModeFlag});
        }catch (Exception e){
            flag=false;
        }
        return flag;
    }

    /**
     * 修改魅族控制statuusbar的颜色
     * @param darkmode true为修改颜色为深色，false为浅色
     * @return 操作是否成功
     */
    public static boolean setMeizuDarkStatusBar(Activity activity, boolean darkmode){
        boolean flag = true;
        if(activity!=null){
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, hence the null target; value is the current
                // flag set read from the window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the dark-icon bit changes: OR sets it and AND with its complement clears
                // it, so value 0b1010 with bit 0b0010 cleared gives 0b1000.
                if(darkmode) {
                    value |= bit;
                } else {
                    value &= (~bit);
                }
                meizuFlags.setInt(lp, value);
                // The changed flags take effect only once the attributes are written back to the
                // window.
                activity.getWindow().setAttributes(lp);
            }catch (Exception e){
                flag =false;
            }
        }else{
            // A null activity counts as failure, so setStatusBar falls back to the grey bar on API
            // 21–22.
            flag = false;
        }
        return flag;
    }
}
