/*
 * Drives the launch screen from view creation to navigation. On view creation it asks
 * LaunchPresenter to check the stored login, which may call setLoggedIn later, and it starts the
 * idle animations, chaining each pair through the two listeners while looping is true.
 * startExitAnimation clears looping and flies the rocket off, and 300 ms later NavigateRunnable
 * calls navigateNext, which reads loggedIn only at that moment to choose the main screen or the
 * login screen.
 */
package com.alsalio.ktms.activity.launch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.login.LoginActivity;
import com.alsalio.ktms.activity.main.MainActivity;
import com.ralretia.activity.UmbraActivity;

/**
 * [启动fragment]
 */
public class LaunchFragment extends BaseLaunchFragment<Object> {

    private TextView rocketText;
    /**
     * Both animation listeners read this flag, which is package-visible for that reason, and
     * startExitAnimation sets it to false.
     */
    boolean looping = true;
    /**
     * It starts as false, so navigation goes to the login screen unless the presenter reports
     * success first.
     */
    private boolean loggedIn = false;

    public LaunchFragment() {
        // The presenter is set in the constructor so that it already exists when onViewCreated
        // calls checkLogin.
        setPresenter(new LaunchPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launch, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LaunchPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.checkLogin();
        }
        initViews(view);
    }

    private void initViews(View view) {
        view.findViewById(R.id.content).setVisibility(View.VISIBLE);
        View cloudLeft = view.findViewById(R.id.cloud_left_iv);
        View cloudRightTop = view.findViewById(R.id.cloud_right_top_iv);
        View cloudRightBottom = view.findViewById(R.id.cloud_right_bottom_iv);
        View starsView = view.findViewById(R.id.stars_iv);
        rocketText = (TextView) view.findViewById(R.id.rocket_tv);
        animateRocket(rocketText);
        animateCloudLeft(cloudLeft);
        animateCloudRightTop(cloudRightTop);
        animateCloudRightBottom(cloudRightBottom);
        fadeInStars(starsView);
    }

    @Override
    protected void playPairedAnimations(View view, Animation forward, Animation backward) {
        // Each listener starts the other's animation when its own ends, so the pair alternates for
        // as long as looping stays true.
        forward.setAnimationListener(new ForwardAnimationListener(this, view, backward));
        backward.setAnimationListener(new BackwardAnimationListener(this, view, forward));
        view.startAnimation(forward);
    }

    public void startExitAnimation() {
        looping = false;
        // Moves the rocket 1200 px up from its laid-out position in 500 ms.
        TranslateAnimation flyAwayAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -1200.0F);
        flyAwayAnim.setFillAfter(true);
        flyAwayAnim.setFillEnabled(true);
        flyAwayAnim.setStartTime(0L);
        flyAwayAnim.setRepeatCount(0);
        flyAwayAnim.setDuration(500L);
        // Navigation is posted 300 ms later, before the 500 ms fly-away has finished.
        rocketText.startAnimation(flyAwayAnim);
        (new Handler(Looper.getMainLooper())).postDelayed(new NavigateRunnable(this), 300L);
    }

    final void navigateNext() {
        UmbraActivity activity = (UmbraActivity) getActivity();
        // Returns early when the activity is gone or already destroyed by the time the delayed
        // post runs.
        if (activity == null || activity.wasDestroyed()) {
            return;
        }
        activity.startActivity(new Intent(
                getActivity(), loggedIn ? MainActivity.class : LoginActivity.class));
        activity.overridePendingTransition(
                R.anim.translate_to_top, R.anim.translate_to_top_hide);
        activity.finish();
    }

    public void setLoggedIn(boolean isLogin) {
        loggedIn = isLogin;
    }

}
