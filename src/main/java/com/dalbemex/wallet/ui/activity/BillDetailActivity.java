/*
 * Shows the bill detail screen as three tabs in a ViewPager. TabPagerAdapter calls back into
 * getFragment for each page, and each page is a BillDeatilFragment filtered by the tab's position.
 */
package com.dalbemex.wallet.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dalbemex.R;
import com.dalbemex.home.adapter.TabPagerAdapter;
import com.dalbemex.uikit.utils.ViewUtils;
import com.dalbemex.wallet.ui.fragment.BillDeatilFragment;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.Arrays;

public class BillDetailActivity extends BaseActivity implements TabPagerAdapter.TabPagerListener {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private TabPagerAdapter adapter;


    @Override
    public int layoutID() {
        return R.layout.activity_bill_detail_layout;
    }

    @Override
    public void initView() {
        setCenterTitle(R.string.text_bill_detail);
        setLeftImageView(R.mipmap.icon_nav_back);
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tabLayout_id);
        // The three titles line up with positions 0, 1 and 2, which getFragment maps to bill
        // sources.
        adapter = new TabPagerAdapter(getSupportFragmentManager(), 3, Arrays.asList("账单明细", "充值记录", "提现记录"), this);
        // The tabs are filled when the adapter is set two lines below, because setupWithViewPager
        // listens for adapter changes on the pager.
        mTabLayout.setupWithViewPager(mViewPager);
        adapter.setListener(this);
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild any fragment.
        mViewPager.setOffscreenPageLimit(3);

        ViewUtils.setUpIndicatorWidth(this, mTabLayout, 30, 30);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public Fragment getFragment(int position) {
        // The position is the bill source of the tab: "" all, "1" recharges, "2" withdrawals.
        return BillDeatilFragment.newInstance(position == 0 ? "" : "" + position);
    }


}
