/*
 * Hosts two task tabs in a ViewPager: the task list from ReceiveTaskFragment and an
 * UploadTaskFragment. Like ReceiveTaskFragment, it inflates its view once and returns the cached
 * view on later calls. initView builds the titles and the fragments, binds them through
 * TaskPageAdapter and links the TabLayout. It then checks the session by requesting user info: if
 * the error message contains the token-check text, it opens LoginActivity and finishes the host
 * activity. The right-hand title text shows only on the upload tab and opens OldTaskListActivity
 * for a result.
 */
package com.dalbemex.home.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.adapter.TabPagerAdapter;
import com.dalbemex.home.adapter.TaskPageAdapter;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.view.NewBaseFragment;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends NewBaseFragment implements TabPagerAdapter.TabPagerListener {
    private ViewPager  mViewPager;
    private List<String> mTitleList;
    private List<Fragment> mFragmentList;
    private TabLayout  tabLayout;
    private TextView tv_title_right;
    TaskPageAdapter taskPageAdapter;
    View view;
    /**
     * Kept in a field so onActivityResult can pass results on to it.
     */
    UploadTaskFragment uploadTaskFragment = null;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != view) {
            container.removeView(view);
            return view;
        }
        view = inflater.inflate(R.layout.frg_task, null);
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void initView(View view) {
        tv_title_right = (TextView) view.findViewById(R.id.tv_title_right);

        mViewPager = (ViewPager) view.findViewById(R.id.mVp);
        tabLayout = (TabLayout) view.findViewById(R.id.mTb);

        // Both lists must exist before TaskPageAdapter is built, since the adapter is constructed
        // with them.
        initTitile();
        initFragment();

        taskPageAdapter = new TaskPageAdapter
                (getActivity().getSupportFragmentManager(),mFragmentList, mTitleList);
        mViewPager.setAdapter(taskPageAdapter);
        // setupWithViewPager removes the existing tabs and creates one tab per adapter page,
        // taking each tab's text from the adapter's page title.
        tabLayout.setupWithViewPager(mViewPager);

        getUserData();
    }

    private void getUserData() {
        CommonApi.getUserInfoData(new AbsRequestData4Net() {
            @Override
            public void onRequestErrData(Object obj) {
                if (null != obj) {
                    final BaseResult result = (BaseResult) obj;
                    // Only an error whose message contains the token-check text leads to the login
                    // redirect; other errors, null errors and successes are ignored.
                    if(!TextUtils.isEmpty(result.getMsg())&&result.getMsg().contains("请检查Token")){
                        Intent intent = new Intent(getContext(),LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onRequestSuccData(Object obj) {
            }
        });
    }

    @Override
    public void initData() {

    }

    private void initTitile() {
        mTitleList = new ArrayList<>();
        mTitleList.add ("领取任务");
        mTitleList.add("上传任务");


        // MODE_FIXED shows every tab at once without scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(1)));
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        // The order matches mTitleList: index 0 is the receive page and index 1 is the upload
        // page.
        mFragmentList.add(ReceiveTaskFragment.newInstance("第一个界面"));
        uploadTaskFragment =UploadTaskFragment.newInstance("第二个界面");
        mFragmentList.add(uploadTaskFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the upload fragment, whatever its request code.
        if(uploadTaskFragment!=null){
            uploadTaskFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is matched by its text, so this string must equal the upload tab's title
                // for the right-hand text to appear.
                if("上传任务".equals(tab.getText().toString())){
                    tv_title_right.setVisibility(View.VISIBLE);
                }else {
                    tv_title_right.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到上传历史记录
                Intent intent = new Intent(getContext(), OldTaskListActivity.class);
                // Started from the activity with REQUEST_TASK_LIST, so the result goes to the
                // activity's onActivityResult.
                getActivity().startActivityForResult(intent,OldTaskListActivity.REQUEST_TASK_LIST);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Fragment getFragment(int position) {
        return null;
    }

}
