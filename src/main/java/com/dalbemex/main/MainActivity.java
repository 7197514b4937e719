/*
 * Hosts the bottom-tab screen. NavigationBar clicks fetch a fragment from the TabFragmentManager
 * singleton, and switchFragment hides the visible fragment and then adds or shows the chosen one
 * in fl_contain_view. Data setup starts an update check and a permission request and installs the
 * Home fragment. The UpdateView callbacks onUpdateInfo and onError handle update results; a
 * sourceType of 1 adds toasts for "already latest" and for errors. mContentFragment must always
 * hold the visible fragment, because switchFragment hides it. currentFragment holds the last
 * tapped tab and receives forwarded activity results.
 */
package com.dalbemex.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.common.widget.NavigationBar;
import com.dalbemex.common.widget.OverallDiglog;
import com.dalbemex.common.widget.downdialog.UpdateAppDownloadDialog;
import com.dalbemex.home.view.HomeFragment;
import com.dalbemex.kernel.data.manager.PermissionsManager;
import com.dalbemex.main.presenter.MainPresenter;
import com.dalbemex.main.repository.bean.response.UpdateInfoResponse;
import com.dalbemex.main.view.UpdateView;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.utils.AccSystemUtils;
import com.ixlator.component.base.activity.BaseActivity;

public class MainActivity extends BaseActivity implements NavigationBar.TabBarClickListener, UpdateView {
    private NavigationBar nNavigationBar;
    /**
     * This is the fragment on screen. initHomeFramgent sets it to Home, and switchFragment both
     * compares against it and hides it.
     */
    private Fragment mContentFragment;
    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press always shows
     * the toast instead of exiting.
     */
    private long exitTime = 0L;
    /**
     * Set only in onTabBarClickListener, so it stays null until a tab is tapped, and
     * onActivityResult forwards nothing before then.
     */
    Fragment currentFragment = null;

    public MainPresenter mainPresenter;

    @Override
    public void initView() {
        nNavigationBar = (NavigationBar) findViewById(R.id.navigation_bar_id);
        // The default tab is selected before this activity registers itself as the click listener.
        nNavigationBar.selectDefaultTab();
        nNavigationBar.setNavigationBarClickListener(this);
    }

    @Override
    public void initData() {
        // The update check and permission request are started before the Home fragment is
        // installed.
        AccSystemUtils.checkApkUpdate(this);
        PermissionsManager.getPersimmions(this);
        initHomeFramgent();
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
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume forces the soft keyboard hidden, including after returning from another
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            // Activity results go only to the last tapped tab's fragment, not to every tab.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Home fragment
     * 首次加载Home
     */
    private void initHomeFramgent() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tab fragments come from the TabFragmentManager singleton. Those still cached belong to an
        // earlier MainActivity (left by logging out or an expired token), so they are dropped first.
        TabFragmentManager.getInstance().destory();
        mContentFragment = TabFragmentManager.getInstance().getFragmentByIndex(TabFragmentManager.INDEX_HOME_FRAGMENT);
        try {
            // Right after destory(), getFragmentByIndex returns a new Home instance, so the add
            // branch is the one normally taken.
            if (mContentFragment.isAdded()) {
                transaction.show(mContentFragment);
            } else {
                transaction.add(R.id.fl_contain_view, mContentFragment);
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved; if the activity is later restored, this transaction can be lost.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception exception) {

        }

    }

    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment fragment) {
        // Tapping the tab that is already shown builds no transaction at all.
        if (mContentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fade animations must be set before the hide, add and show operations they apply
            // to.
            transaction.setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
            // A tab's first visit adds its fragment; later visits only show it. Switched-away
            // fragments are hidden, never removed, so they keep their views and state.
            if (!fragment.isAdded()) {
                transaction.hide(mContentFragment)
                        .add(R.id.fl_contain_view, fragment)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(mContentFragment)
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
            // Updated only after the transaction is queued, so the next switch hides this
            // fragment.
            mContentFragment = fragment;
        }
    }

    @Override
    public void onTabBarClickListener(int tabIndex, boolean isSelected) {
        // Updated on every tap, including re-tapping the current tab.
        currentFragment = TabFragmentManager.getInstance().getFragmentByIndex(tabIndex);
        // Tapping Home always scrolls its list to the top, even when Home is already visible and
        // switchFragment does nothing.
        if (tabIndex == TabFragmentManager.INDEX_HOME_FRAGMENT) {
            ((HomeFragment)TabFragmentManager.getInstance().getFragmentByIndex(tabIndex)).getHomeListView().scrollToPosition(0);
        }
        switchFragment(TabFragmentManager.getInstance().getFragmentByIndex(tabIndex));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first key-down counts, so holding Back does not
        // trigger an exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Example: a first press at t = 10,000 shows the toast and stores 10,000. A press at
            // 11,500 gives a gap of 1,500, which is not above 2,000, so the app exits. A press at
            // 12,500 would instead show the toast again and store 12,500.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, getString(R.string.main_exit_toast), Toast.LENGTH_LONG).show();
                exitTime = System.currentTimeMillis();
            } else {
                LoginManager.getInstance().appExit();
                finish();
            }
            // Returning true consumes Back in both branches, so the first press does not close the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this activity's references are cleared; the fragments stay cached in
        // TabFragmentManager until its destory() runs.
        mContentFragment = null;
        currentFragment = null;
    }

    @Override
    public void onUpdateInfo(final UpdateInfoResponse updateInfoResponse, int sourceType) {
        // No update is offered when the download path is empty or the server version is not above
        // the installed versionCode. For example, server 12 against installed 12 counts as already
        // up to date.
        if (RegexUtils.isNullOrEmpty(updateInfoResponse.getUpdatePath()) ||
                updateInfoResponse.getVersion() <= AcceleratorApplication.getContext().getVersionCode()) {
            if (sourceType == 1) {
                ToastUtils.makeText(this, "您当前已是最新版本！", Toast.LENGTH_LONG).show();
            }
            return;
        }
        // An isForceUpdate value of 1 gives a non-cancelable dialog with no left button. Its right
        // button opens a non-cancelable download dialog without dismissing this one.
        if (updateInfoResponse.getIsForceUpdate() == 1) {
            new OverallDiglog(this, OverallDiglog.VERSIONUPDATE)
                    .setTitle("版本升级")
                    .setContent(updateInfoResponse.getRemark())
                    .setCancel(false)
                    .setRightButtonText("立即更新")
                    .setLeftButtonVisibility(false)
                    .setButtonOnClickListener(new OverallDiglog.ButtonOnClickListener() {
                        @Override
                        public void onRightClick(OverallDiglog diglog) {
                            super.onRightClick(diglog);
                            new UpdateAppDownloadDialog(MainActivity.this, updateInfoResponse.getUpdatePath())
                                    .setCancel(false)
                                    .setDownErrorListener(new UpdateAppDownloadDialog.OnDownErrorListener() {
                                        @Override
                                        public void onError(String output) {
                                            ToastUtils.makeText(MainActivity.this, output, Toast.LENGTH_LONG).show();
                                        }
                                    }).show();
                        }
                    }).show();
        } else {
            // Any other value gives an optional update: the dialog is cancelable, and "暂不更新" just
            // dismisses it.
            new OverallDiglog(this, OverallDiglog.VERSIONUPDATE)
                    .setTitle("版本升级")
                    .setContent(updateInfoResponse.getRemark())
                    .setCancel(true)
                    .setRightButtonText("立即更新")
                    .setLeftButtonText("暂不更新")
                    .setButtonOnClickListener(new OverallDiglog.ButtonOnClickListener() {
                        @Override
                        public void onRightClick(OverallDiglog diglog) {
                            super.onRightClick(diglog);
                            // The prompt is dismissed first so that only the download dialog stays
                            // on screen.
                            diglog.dismiss();
                            new UpdateAppDownloadDialog(MainActivity.this, updateInfoResponse.getUpdatePath())
                                    .setCancel(true)
                                    .setDownErrorListener(new UpdateAppDownloadDialog.OnDownErrorListener() {
                                        @Override
                                        public void onError(String output) {
                                            ToastUtils.makeText(MainActivity.this, output, Toast.LENGTH_LONG).show();
                                        }
                                    }).show();
                        }

                        @Override
                        public void onLeftClick(OverallDiglog diglog) {
                            super.onLeftClick(diglog);
                            diglog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void onError(int type, String message, int sourceType) {
        // For any sourceType other than 1, update errors are dropped without a message.
        if (sourceType == 1) {
            ToastUtils.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }


}
