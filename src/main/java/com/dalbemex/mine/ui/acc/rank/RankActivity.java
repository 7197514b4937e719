/*
 * Hosts the promotion ranking screen, with two tabs for today's list and this month's list, each a
 * ranking fragment paged by a ViewPager. initView sets up the title bar, builds parallel lists of
 * tab titles and fragments, and then passes them to a TaskPageAdapter before linking the TabLayout
 * to the pager. initListener makes the right-hand title text, "upload cover", open
 * UploadRankHomePicActivity.
 */
package com.dalbemex.mine.ui.acc.rank;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.home.adapter.TaskPageAdapter;
import com.dalbemex.mine.ui.acc.UploadRankHomePicActivity;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {

    @Override
    public int layoutID() {
        return R.layout.activity_rank;
    }

    private TextView tvRightTxt;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setCenterTitle("推广排行榜");
        tvRightTxt = setTitleRightTxt("上传封面");
        setLeftImageView(R.mipmap.icon_nav_back);
        mViewPager = (ViewPager) findViewById(R.id.mVp);
        tabLayout = (TabLayout) findViewById(R.id.mTb);
        // Both lists must exist before the adapter is built, since it receives them; in each list
        // index 0 is today's ranking and index 1 the monthly one.
        initTitile();
        initFragment();
        taskPageAdapter = new TaskPageAdapter(getSupportFragmentManager(),
                mFragmentList, mTitleList);
        mViewPager.setAdapter(taskPageAdapter);
        // setupWithViewPager rebuilds the tab set from the pager's adapter, so the tabs added in
        // initTitile are replaced by ones taken from it.
        tabLayout.setupWithViewPager(mViewPager);
    }

    private void initTitile() {
        mTitleList = new ArrayList<>();
        mTitleList.add("今日榜单");
        mTitleList.add("本月榜单");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(1)));

    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        Fragment fragment1 = TodayRankFragment.newInstance("第一个界面");
        mFragmentList.add(fragment1);
        Fragment fragment2 = MonthRankFragment.newInstance("第二个界面");
        mFragmentList.add(fragment2);
    }

    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private List<String> mTitleList;
    /**
     * Kept in the same order as mTitleList so each title pairs with its page.
     */
    private List<android.support.v4.app.Fragment> mFragmentList;
    TaskPageAdapter taskPageAdapter;

    @Override
    public void initListener() {
        // tvRightTxt is only assigned in initView; the check skips the listener when it has not
        // been set.
        if (tvRightTxt != null) {
            tvRightTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentRank = new Intent(RankActivity.this, UploadRankHomePicActivity.class);
                    startActivity(intentRank);
                }
            });
        }
    }
}
