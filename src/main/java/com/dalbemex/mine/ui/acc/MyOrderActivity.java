/*
 * Shows the user's orders on two swipeable tabs, unfinished and finished, each backed by its own
 * fragment. The title and fragment lists are built in initView before the pager adapter that takes
 * them is created.
 */
package com.dalbemex.mine.ui.acc;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dalbemex.R;
import com.dalbemex.home.adapter.TaskPageAdapter;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 我的订单
 */
public class MyOrderActivity extends BaseActivity {
    TaskPageAdapter taskPageAdapter;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    @Override
    public void initView() {
        setCenterTitle("我的订单");
        setLeftImageView(R.mipmap.icon_nav_back);
        mViewPager = (ViewPager) findViewById(R.id.mVp);
        tabLayout = (TabLayout) findViewById(R.id.mTb);

        // Both lists must exist before the adapter is built, and they pair by index: title 0 goes
        // with fragment 0.
        initTitile();
        initFragment();
        taskPageAdapter = new TaskPageAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(taskPageAdapter);
        // setupWithViewPager rebuilds the tab row from the adapter and replaces the two tabs added
        // in initTitile.
        tabLayout.setupWithViewPager(mViewPager);

    }

    private void initTitile() {
        mTitleList = new ArrayList<>();
        mTitleList.add("未完成");
        mTitleList.add("已完成");
        // Both tabs share the width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(1)));
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(NoPayOrderFragment.newInstance("第一个界面"));
        mFragmentList.add(PayOrderFragment.newInstance("第二个界面"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int layoutID() {
        return R.layout.activity_my_order;
    }
}
