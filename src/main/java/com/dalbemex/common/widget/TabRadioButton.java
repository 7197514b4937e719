package com.dalbemex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * One button of NavigationBar. A tap reports this button's own view id, which NavigationBar
 * matches against its buttons, and whether the tap moves to a tab that was not checked yet.
 */
public class TabRadioButton extends RadioButton {
  private OnItemClickListener mListener;

  public TabRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public interface OnItemClickListener {
    void tabItemClickListener(int tabId, boolean isShouldSwitch);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  public void check(boolean checked) {
    setChecked(checked);
  }

  @Override public boolean performClick() {
    boolean isShouldSwitch = !isChecked();
    boolean handled = super.performClick();
    if (mListener != null) {
      mListener.tabItemClickListener(getId(), isShouldSwitch);
    }
    return handled;
  }
}
