/*
 * Bottom bar of five TabRadioButtons whose clicks it forwards to a single TabBarClickListener as
 * an array index. changeTab checks the button whose view id matches and unchecks the rest,
 * recording that button's position in mIndex. The listener then receives that index together with
 * the switch flag passed through from the button.
 */
package com.dalbemex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalbemex.R;

public class NavigationBar extends RelativeLayout implements TabRadioButton.OnItemClickListener {
  /**
   * Positions 0 to 4 follow the lookup order in initView (home, mining, contract, wallet, mine),
   * and these positions are the indexes that listeners receive.
   */
  private TabRadioButton rbs[];
  private TabBarClickListener mTanBarClickListener;
  private int mIndex = 0;

  public NavigationBar(Context context) {
    super(context);
    initView(context);
  }

  public NavigationBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    inflate(context, R.layout.layout_navigation_bar, this);
    rbs = new TabRadioButton[5];
    rbs[0]=(TabRadioButton)findViewById(R.id.rd_home);
    rbs[1]=(TabRadioButton)findViewById(R.id.rd_mining);
    rbs[2]=(TabRadioButton)findViewById(R.id.rd_contract);
    rbs[3]=(TabRadioButton)findViewById(R.id.rd_wallet);
    rbs[4]=(TabRadioButton)findViewById(R.id.rd_mine);
    for (int i = 0; i < rbs.length; i++) {
      rbs[i].setOnItemClickListener(this);
    }
  }

  /**
   * changeTab compares tabId against the buttons' view ids. The listener then gets the array
   * position that changeTab stored in mIndex.
   */
  @Override public void tabItemClickListener(int tabId, boolean isShouldSwitch) {
    changeTab(tabId);
    if (mTanBarClickListener != null) {
      mTanBarClickListener.onTabBarClickListener(mIndex,isShouldSwitch);
    }
  }

  public void selectDefaultTab () {
    // Selects the first button without calling the listener.
    changeTab(rbs[0].getId());
  }


  public interface TabBarClickListener {
    void onTabBarClickListener(int mIndex, boolean isShouldSwitch);
  }

  public void setNavigationBarClickListener(TabBarClickListener mTanBarClickListener) {
    this.mTanBarClickListener = mTanBarClickListener;
  }

  public void changeTab(int tabId) {
    for (int i = 0; i < rbs.length; i++) {
      // If tabId matches no button, every button is unchecked and mIndex keeps its previous value.
      if (tabId == rbs[i].getId()) {
        rbs[i].check(true);
        mIndex = i;
      } else {
        rbs[i].check(false);
      }
    }
  }
}
