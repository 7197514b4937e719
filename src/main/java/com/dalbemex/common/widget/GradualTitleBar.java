/*
 * Title bar that inflates its own layout into this FrameLayout and offers setters for the
 * nickname, the coin name, the bar and underline colours, and the visibility of the content area.
 * The nickname is filled from stored preferences at construction, and a later setNickName call
 * replaces it.
 */
package com.dalbemex.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.kernel.data.storage.UserPreferences;

public class GradualTitleBar extends FrameLayout {


  private RelativeLayout rlTitleBar;
  private View viewLine;
  private RelativeLayout rlContent;
  private TextView tvNickName;
  private TextView tvCoinName;
  /**
   * Stays empty when no user is stored, so the nickname view shows blank text.
   */
  private String nickName = "";

  public GradualTitleBar(Context context) {
    super(context);
    initView(context);
  }

  public GradualTitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public GradualTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }


  private void initView(Context context) {
    // Every constructor runs this, so the child views are resolved before any setter can be
    // called.
    inflate(context, R.layout.gradula_title_bar_layout, this);
    rlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
    viewLine = (View) findViewById(R.id.view_line);
    rlContent = (RelativeLayout) findViewById(R.id.rl_content);
    tvNickName = (TextView) findViewById(R.id.tv_nick_name);
    tvCoinName = (TextView) findViewById(R.id.tv_coin_name);
    if (UserPreferences.getUser() != null) {
      this.nickName = UserPreferences.getUserName();
    }
    tvNickName.setText(nickName);
  }

  public void setCoinName(String name) {
    tvCoinName.setText(name);
  }

  public void setNickName(String nickName) {
    tvNickName.setText(nickName);
  }

  public void setTitleBarColor(int color) {
    rlTitleBar.setBackgroundColor(color);
  }

  public void setUnderLineColor(int color) {
    viewLine.setBackgroundColor(color);
  }

  /**
   * Returns the inner title bar's drawable rather than this layout's own, so a colour set with
   * setTitleBarColor is what callers read back.
   */
  @Override public Drawable getBackground() {
    return rlTitleBar.getBackground();
  }

  public void setContentVisibility(int visibility) {
    rlContent.setVisibility(visibility);
  }
}
