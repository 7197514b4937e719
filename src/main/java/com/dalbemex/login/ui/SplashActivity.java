/*
 * Shows a splash screen that waits 200 ms, then plays a separate animation on each of three views
 * (rocket, cloud, launcher). A shared listener class shows each view when its animation starts,
 * hides it when it ends, and then calls goToNextPage. goToNextPage picks the next screen from the
 * stored token and user name. The Handler holds the delayed start, and onDestroy clears it so it
 * cannot run after the activity is gone.
 */
package com.dalbemex.login.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalbemex.R;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.main.MainActivity;
import com.ixlator.component.base.activity.BaseActivity;

public class SplashActivity extends BaseActivity {
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, so the
     * posted Runnable runs on that same UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void initView() {
        // This is the only place the splash sequence starts; leaving the screen depends on at
        // least one animation reaching its end.
        launcherTheRocket();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isShowStatusBar() {
        return false;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_splash_layout;
    }

    @Override
    public void onBefore() {

    }

    private void launcherTheRocket() {
        // The views are looked up only when this Runnable runs, 200 ms later, rather than during
        // initView.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each view gets its own listener instance, so each hides only its own view while
                // still sharing the same goToNextPage call.
                final View rocket = findViewById(R.id.rocket);
                Animation rocketAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.dalbemex.R.anim.rocket);
                rocketAnimation.setAnimationListener(new VisibilityAnimationListener(rocket));
                rocket.startAnimation(rocketAnimation);

                final View cloud = findViewById(R.id.cloud);
                Animation cloudAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.dalbemex.R.anim.cloud);
                cloudAnimation.setAnimationListener(new VisibilityAnimationListener(cloud));
                cloud.startAnimation(cloudAnimation);

                final View launcher = findViewById(R.id.launcher);
                Animation launcherAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.dalbemex.R.anim.launcher);
                launcherAnimation.setAnimationListener(new VisibilityAnimationListener(launcher));
                launcher.startAnimation(launcherAnimation);
            }
        }, 200);
    }

    /**
     * Only a non-empty token and a non-empty user name lead to MainActivity; if either is empty,
     * LoginActivity opens. finish() takes the splash off the back stack. All three animations end
     * here; only the first one moves on.
     */
    public void goToNextPage() {
        if (isFinishing()) {
            return;
        }
        String token = UserPreferences.getToken();
        String mobile = UserPreferences.getUserName();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(mobile)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * This is a non-static inner class so onAnimationEnd can call goToNextPage on the enclosing
     * activity. A null view skips the visibility changes, but the end of the animation still leads
     * to navigation.
     */
    public class VisibilityAnimationListener implements Animation.AnimationListener {
        private View mVisibilityView;

        public VisibilityAnimationListener(View view) {
            mVisibilityView = view;
        }

        public void setVisibilityView(View view) {
            mVisibilityView = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (mVisibilityView != null) {
                // The view becomes visible only at the moment its animation begins.
                mVisibilityView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mVisibilityView != null) {
                // The view is removed from layout before navigation is tried, whether or not this
                // end is the one that actually navigates.
                mVisibilityView.setVisibility(View.GONE);
            }
            goToNextPage();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending callback and message, so a delayed start that has
            // not yet fired never touches a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
