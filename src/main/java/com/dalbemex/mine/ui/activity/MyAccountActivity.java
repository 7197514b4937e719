/*
 * Lists the user's accounts and lets the user create a sub-account. On start, and again after each
 * add, UserPresenter.getAccountList reports to listLoadListener, which replaces the list data,
 * refreshes the adapter and stores the accounts in UserPreferences. The right title button opens
 * an input dialog whose confirm button checks the entered value with exist. When that check
 * finishes, the dialog closes and addAccount runs with addLoadListener, whose completion reloads
 * the list. Selecting one of the four tabs only shows its title in a toast.
 */
package com.dalbemex.mine.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.dalbemex.R;
import com.dalbemex.common.widget.OverallDiglog;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.kernel.data.storage.bean.User;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.mine.adapter.MyAccountAdapter;
import com.dalbemex.mine.presenter.user.UserPresenter;
import com.dalbemex.mine.repository.user.bean.response.UserListResponse;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAccountActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ListView listView;
    private MyAccountAdapter mAdapter;
    /**
     * Starts empty so the adapter has a list before the first load; listLoadListener swaps in a
     * new list, so setMdata must be called again each time.
     */
    private List<User> mData = new ArrayList<>();
    private UserPresenter mPresenter;

    @Override
    public void initView() {
        setCenterTitle(R.string.text_myaccount);
        setLeftImageView(R.mipmap.icon_nav_back);
        setRightImageView(R.mipmap.icon_security_add);
        setBtnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OverallDiglog(MyAccountActivity.this, 2).setTitle("创建子账户")
                        .setButtonOnClickListener(new OverallDiglog.ButtonOnClickListener() {
                            @Override
                            public void onRightClick(final OverallDiglog dialog, String... data) {
                                super.onRightClick(dialog);
                                // Uses the first string the dialog passes back, so data must hold
                                // at least one value.
                                final String val = Arrays.asList(data).get(0);
                                mPresenter.exist(val, new LoadListener() {
                                    @Override
                                    public void onLoadStart() {
                                        LoadDialog.show(MyAccountActivity.this);
                                    }

                                    @Override
                                    public void onLoadFinish(Object response) {
                                        // The input dialog is closed before the add request
                                        // starts; the add shows its own loading dialog through
                                        // addLoadListener.
                                        LoadDialog.dismiss(MyAccountActivity.this);
                                        dialog.dismiss();
                                        mPresenter.addAccount(val, addLoadListener);
                                    }
                                });

                            }

                            @Override
                            public void onLeftClick(OverallDiglog dialog) {
                                super.onLeftClick(dialog);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        listView = findViewById(R.id.listView);
        tabLayout.addTab(tabLayout.newTab().setText("账号"));
        tabLayout.addTab(tabLayout.newTab().setText("BTC"));
        tabLayout.addTab(tabLayout.newTab().setText("ETC"));
        tabLayout.addTab(tabLayout.newTab().setText("KBB"));

        mAdapter = new MyAccountAdapter(this);
        mAdapter.setMdata(mData);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tabs do not filter the list; the selected title is only shown.
                String title = tab.getText().toString();
                Toast.makeText(MyAccountActivity.this, title, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void initData() {
        mPresenter = new UserPresenter(this);
        // listLoadListener is a field initializer, so it already exists when this first request is
        // made.
        mPresenter.getAccountList(listLoadListener);
        this.getLifecycle().addObserver(mPresenter);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_myaccount_layout;
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    LoadListener listLoadListener = new LoadListener() {
        @Override
        public void onLoadStart() {
            LoadDialog.show(MyAccountActivity.this);
        }

        @Override
        public void onLoadFinish(Object response) {
            LoadDialog.dismiss(MyAccountActivity.this);
            // Assumes the response is a UserListResponse; the copy stored in UserPreferences is
            // the same list shown on screen.
            mData = ((UserListResponse) response).getAccounts();
            mAdapter.setMdata(mData);
            mAdapter.notifyDataSetChanged();
            UserPreferences.putAccountList(mData);
        }
    };

    LoadListener addLoadListener = new LoadListener() {
        @Override
        public void onLoadStart() {
            LoadDialog.show(MyAccountActivity.this);
        }

        @Override
        public void onLoadFinish(Object response) {
            LoadDialog.dismiss(MyAccountActivity.this);
            ToastUtils.makeText(MyAccountActivity.this, MyAccountActivity.this.getString(R.string.text_add_account_success),
                    Toast.LENGTH_LONG).show();
            // Reloading the whole list after an add, rather than inserting the new account
            // locally, keeps both the screen and the stored list in step with what the presenter
            // returns.
            mPresenter.getAccountList(listLoadListener);
        }
    };

}
