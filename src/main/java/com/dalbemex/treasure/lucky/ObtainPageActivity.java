/*
 * Plays a card-reveal animation on a translucent black backdrop, then shrinks the opened card back
 * toward its starting point and closes the page. onCreate reads the tapped card's screen position,
 * its label and the prize string from the launching intent, and places the card there after the
 * first layout. 800 ms later it simulates a tap on imageView2, which runs resertAnimator(true):
 * the card moves to the screen centre, turns 180° on Y and grows 1.5×, and halfway through the
 * turn its face switches to either a title (prize "0") or the prize amount. Tapping imageView3
 * runs resertAnimator(false), which moves show_lt back toward the stored x, y and fades it before
 * finishing. The hide pass reads x and y, which only the show pass sets, so the show pass must run
 * first.
 */
package com.dalbemex.treasure.lucky;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.treasure.view.MaxView;
import com.dalbemex.treasure.view.MoveLinearLayout;

public class ObtainPageActivity extends Activity {
    private Intent mIntent;
    private TextView mTv_service_title;
    private RelativeLayout mContainer;
    /**
     * mBackgroundColor goes from 0x44000000 to the same value, so the backdrop stays one
     * translucent black for its run; both passes build their AnimatorSet around it.
     */
    private ObjectAnimator mBackgroundColor, mRotationYs1, mRotationYs2, mTranslationX, mAnimator2, mAnimator3, mAnimator4, mAnimator5;
    private AnimatorSet mAnimatorSet;
    private WindowManager mWm;
    /**
     * x and y are the card's on-screen top-left, captured in the show pass and reused by the hide
     * pass; mWidth and mHeight are the display size with the status bar added; mImg_width and
     * mImg_height are half the card's size.
     */
    private int x, y, mWidth, mHeight, mImg_width, mImg_height;
    private float density, mCuurentX, mCuurentY;
    private TextView tv_Service_name;
    private String mSelectCard;
    private ObjectAnimator alphaAnimator, scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator;
    /**
     * Two-element buffer filled by getLocationOnScreen.
     */
    private int[] mScrrentt;

    MoveLinearLayout tv_NoShOW_LL;
    TextView tv_red_package, tv_receive_red, imageView3;
    View tv_service_ll, rl_red_package;
    private TextView tv_dou;
    private MaxView maxViewBg;
    private ViewTreeObserver mObserver;
    LinearLayout show_lt;
    int left;
    int top;
    /**
     * Label shown on the closed card, taken from the "item_text" extra.
     */
    String itemText = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtainpage);
        mIntent = getIntent();
        if (mIntent == null) {
            finish();
        }
        // The key "lelf" must stay spelled exactly as the sender writes it. The sender subtracts
        // the status bar height from "top" before sending it.
        left = mIntent.getIntExtra("lelf", 0);
        top = mIntent.getIntExtra("top", 0);
        // The prize amount as text. "0" means no prize and selects the title-only face; any other
        // value is shown as the amount.
        mSelectCard = mIntent.getStringExtra("selectCard");
        itemText  =mIntent.getStringExtra("item_text");
        if (mSelectCard == null) {
            finish();
        }
        tv_dou = findViewById(R.id.tv_dou);
        tv_receive_red = findViewById(R.id.tv_receive_red);
        tv_service_ll = findViewById(R.id.tv_service_ll);
        mContainer = findViewById(R.id.container);
        rl_red_package = findViewById(R.id.rl_red_package);
        tv_red_package = findViewById(R.id.tv_red_package);
        mTv_service_title = findViewById(R.id.tv_service_title);
        tv_Service_name = findViewById(R.id.tv_service_name);
        imageView3 = findViewById(R.id.imageView3);
        show_lt = findViewById(R.id.show_lt);
        tv_NoShOW_LL = findViewById(R.id.tv_NoShOW_LL);
        maxViewBg = (MaxView) findViewById(R.id.ac_maxbg);
        // maxViewBg is hidden for "0" and shown for every other prize string.
        maxViewBg.setVisibility(TextUtils.equals("0", mSelectCard) ? View.GONE : View.VISIBLE);
        mWm = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWidth = mWm.getDefaultDisplay().getWidth();
        mHeight = mWm.getDefaultDisplay().getHeight();
        // The status bar height is added to the display height. The show pass uses half of this
        // total as its vertical target.
        mHeight += getStatusBarHeight();
        density = getResources().getDisplayMetrics().density;
        mBackgroundColor = ObjectAnimator.ofInt(mContainer, "backgroundColor", 0X44000000, 0X44000000);
        tv_red_package.setText(itemText);
        findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resertAnimator(true);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maxViewBg.disMiss();
                resertAnimator(false);
            }
        });
        mObserver = tv_NoShOW_LL.getViewTreeObserver();
        // Applied once: the margins stay in the layout params, and setting them lays out again.
        mObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_NoShOW_LL.moveTo(left, top);
                tv_NoShOW_LL.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        tv_NoShOW_LL.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts the reveal 800 ms after creation with no user tap, through the same click
                // handler the user would trigger.
                findViewById(R.id.imageView2).performClick();
            }
        }, 800l);
    }

    public void resertAnimator(final boolean isShow) {
        // Attached to the rotationY animator. Once the play time passes 500 ms of the 1000 ms run,
        // the card is edge-on at 90°. At that point the listener turns tv_service_ll 180° in 10 ms
        // and switches which views are visible, so the new face appears while the card is hidden.
        // The `first` flag makes this happen once per listener.
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            private ObjectAnimator mRotationYs;
            boolean first = true;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // This is the elapsed play time in milliseconds, not the animated rotation value.
                long animatedValue = animation.getCurrentPlayTime();
                if (animatedValue > 500 && first) {
                    first = false;
                    mRotationYs = ObjectAnimator.ofFloat(tv_service_ll, "rotationY", 0, 180f);
                    mRotationYs.setDuration(10);
                    mRotationYs.start();
                    rl_red_package.setVisibility(View.GONE);
                    // Prize "0" shows only the title. Any other prize shows the amount and
                    // tv_receive_red.
                    if (TextUtils.equals("0", mSelectCard)) {
                        tv_receive_red.setVisibility(View.GONE);
                        tv_Service_name.setVisibility(View.GONE);
                        tv_dou.setVisibility(View.GONE);
                        mTv_service_title.setVisibility(View.VISIBLE);
                    } else {
                        mTv_service_title.setVisibility(View.GONE);
                        tv_Service_name.setVisibility(View.VISIBLE);
                        tv_Service_name.setText("" + mSelectCard);
                        tv_receive_red.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        if (isShow) {
            mScrrentt = new int[2];
            tv_NoShOW_LL.getLocationOnScreen(mScrrentt);
            x = mScrrentt[0];
            y = mScrrentt[1];
            mImg_width = tv_NoShOW_LL.getWidth() / 2;
            mImg_height = tv_NoShOW_LL.getHeight() / 2;
            // This centres the card: with a 1080 px screen, x = 100 and a 300 px wide card
            // (mImg_width 150), 540 − 100 − 150 = 290 px of translationX. The same method is used
            // for Y with mHeight. mWidth / 2 is integer division before the cast.
            mCuurentX = (float) (mWidth / 2) - x - mImg_width;
            mCuurentY = (float) (mHeight / 2) - y - mImg_height;
            mTranslationX = ObjectAnimator.ofFloat(tv_NoShOW_LL, "translationX", 0, mCuurentX);
            mAnimator2 = ObjectAnimator.ofFloat(tv_NoShOW_LL, "translationY", 0, mCuurentY);
            mAnimator3 = ObjectAnimator.ofFloat(tv_NoShOW_LL, "rotationY", 0, 180f);
            mAnimator4 = ObjectAnimator.ofFloat(tv_NoShOW_LL, "scaleX", 1f, 1.5f);
            mAnimator5 = ObjectAnimator.ofFloat(tv_NoShOW_LL, "scaleY", 1f, 1.5f);
            mAnimatorSet = new AnimatorSet();
            // All six animators start together. Because setDuration(1000) is set on the set, each
            // of them runs for 1000 ms.
            mAnimatorSet.play(mBackgroundColor).with(mTranslationX).with(mAnimator2)
                    .with(mAnimator3)
                    .with(mAnimator4)
                    .with(mAnimator5);
            // Only the rotation animator drives the face switch, so its play time is the clock the
            // 500 ms check is measured against.
            mAnimator3.addUpdateListener(animatorUpdateListener);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                private ObjectAnimator imageAlphaAnimator;
                private ObjectAnimator showAlphaAnimator;
                private RelativeLayout.LayoutParams layoutParams;

                @Override
                public void onAnimationStart(Animator animation) {
                    // All face views are hidden at the start, so only the closed card with
                    // itemText shows while it moves.
                    tv_receive_red.setVisibility(View.GONE);
                    tv_Service_name.setVisibility(View.GONE);
                    tv_dou.setVisibility(View.GONE);
                    mTv_service_title.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    tv_dou.setVisibility(View.VISIBLE);
                    tv_receive_red.setVisibility(View.VISIBLE);
                    tv_Service_name.setVisibility(View.VISIBLE);
                    // At the end the card gets the opened-package background and the close button
                    // appears. Both alpha animators go from 1 to 1, so the views stay fully opaque
                    // for that second.
                    tv_NoShOW_LL.setBackgroundResource(R.mipmap.bg_red_package_open);
                    imageView3.setVisibility(View.VISIBLE);
                    imageAlphaAnimator = ObjectAnimator.ofFloat(imageView3, "alpha", 1f, 1f);
                    imageAlphaAnimator.setDuration(1000);
                    imageAlphaAnimator.start();
                    layoutParams = (RelativeLayout.LayoutParams) show_lt.getLayoutParams();
                    // getWidth and getHeight ignore the 1.5× scale, so show_lt is sized to match
                    // the enlarged card: a 300 px card gives a 450 px show_lt.
                    layoutParams.width = (int) (tv_NoShOW_LL.getWidth() * 1.5);
                    layoutParams.height = (int) (tv_NoShOW_LL.getHeight() * 1.5);
                    show_lt.setLayoutParams(layoutParams);
                    showAlphaAnimator = ObjectAnimator.ofFloat(show_lt, "alpha", 1f, 1f);
                    showAlphaAnimator.setDuration(1000);
                    showAlphaAnimator.start();
                    // This repeats the no-prize face after the lines above, so a "0" prize ends
                    // with only the title visible.
                    if (TextUtils.equals("0", mSelectCard)) {
                        mTv_service_title.setVisibility(View.VISIBLE);
                        tv_receive_red.setVisibility(View.GONE);
                        tv_Service_name.setVisibility(View.GONE);
                        tv_dou.setVisibility(View.GONE);
                    } else {
                        mTv_service_title.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mAnimatorSet.setDuration(1000);
            mAnimatorSet.start();
        } else {
            // The hide pass swaps the scaled card for show_lt, which takes over the rest of the
            // animation.
            show_lt.setVisibility(View.VISIBLE);
            tv_NoShOW_LL.setVisibility(View.GONE);
            mAnimatorSet = new AnimatorSet();
            // The target offset is x − (mWidth / 2 − show_lt.getWidth() / 3). With x = 100, mWidth
            // = 1080 and a 450 px show_lt this is 100 − (540 − 150) = −290, which roughly undoes
            // the show pass's 290 px move.
            translationXAnimator = ObjectAnimator.ofFloat(show_lt, "translationX", 0, (x - (mWidth / 2 - show_lt.getWidth() / 3)));
            translationYAnimator = ObjectAnimator.ofFloat(show_lt, "translationY", 0, (y - (mHeight / 2 - show_lt.getHeight() / 3)));
            alphaAnimator = ObjectAnimator.ofFloat(show_lt, "alpha", 1f, 0f);
            scaleXAnimator = ObjectAnimator.ofFloat(show_lt, "scaleX", 1f, 0.5f);
            scaleYAnimator = ObjectAnimator.ofFloat(show_lt, "scaleY", 1f, 0.5f);
            // Every Builder call here refers to mBackgroundColor. It, the alpha animator and both
            // scale animators start only after both translations end. The move therefore fills the
            // first 1000 ms, and the fade and the shrink to half size fill the next 1000 ms.
            mAnimatorSet.play(mBackgroundColor).after(translationYAnimator).after(translationXAnimator).with(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The page closes only after the whole two-stage set ends.
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mAnimatorSet.setDuration(1000);
            mAnimatorSet.start();
        }
    }

    /**
     * Looks up the platform's status bar height in pixels by resource name, and returns 0 when
     * that resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while the page is shown
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Keys other than back are reported as unhandled, and the superclass's onKeyDown is not
        // called.
        return false;
    }
}
