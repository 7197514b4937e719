/*
 * Lazily creates one fragment per tab index and caches it in a process-wide singleton, so every
 * lookup for an index returns the same instance until destory() clears the cache. A Bundle set
 * through setBundle is applied as arguments to each fragment returned after that. MainActivity
 * relies on this caching so that switching tabs hides and shows the same fragment objects.
 */
package com.dalbemex.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalbemex.contract.ui.fragment.AcceleratorFragment;
import com.dalbemex.home.task.TaskFragment;
import com.dalbemex.home.view.HomeFragment;
import com.dalbemex.mine.ui.fragment.MineFragment;
import com.dalbemex.wallet.ui.fragment.TreasureFragment;

public class TabFragmentManager {
    /**
     * These five indexes are the only values getFragmentByIndex maps; any other index yields null.
     */
    public static final int INDEX_HOME_FRAGMENT = 0;
    public static final int INDEX_ACCELERATOR_FRAGMENT = 1;
    public static final int INDEX_TASK_FRAGMENT = 2;
    public static final int INDEX_WALLET_FRAGMENT = 3;
    public static final int INDEX_MINE_FRAGMENT = 4;//我的

    private Bundle mBundle;
    /**
     * Created on the first getInstance call; destory() clears only the cached fragments, never the
     * instance itself.
     */
    private static TabFragmentManager mInstance;
    private HomeFragment mHomeFragment;
    private AcceleratorFragment mAcceleratorFragment;
    private TaskFragment mTaskFragment;
    private TreasureFragment mTreasureFragment;
    private MineFragment mMineFragment;
    public static TabFragmentManager getInstance() {
        if (mInstance == null) {
            mInstance = new TabFragmentManager();
        }
        return mInstance;
    }

    /**
     * Returns mInstance so calls can chain, as in
     * getInstance().setBundle(b).getFragmentByIndex(i).
     */
    public TabFragmentManager setBundle(Bundle mBundle) {
        this.mBundle = mBundle;
        return mInstance;
    }

    /**
     * Like the other getters, this returns null until the matching index has been requested, and
     * again after destory().
     */
    public HomeFragment getHomeFragment() {
        return mHomeFragment;
    }

    public TaskFragment getTaskFragment() {
        return mTaskFragment;
    }

    public AcceleratorFragment getAcceleratorFragment() {
        return mAcceleratorFragment;
    }

    public TreasureFragment getTreasureFragment() {
        return mTreasureFragment;
    }

    public MineFragment getMineFragment() {
        return mMineFragment;
    }

    public Fragment getFragmentByIndex(int index) {
        Fragment fragment = null;
        // Each case creates its fragment on first use and then reuses it; there is no default
        // case, so an unknown index leaves fragment null.
        switch (index) {
            case INDEX_HOME_FRAGMENT:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                }
                fragment = mHomeFragment;
                break;
            case INDEX_ACCELERATOR_FRAGMENT:
                if (mAcceleratorFragment == null) {
                    mAcceleratorFragment = new AcceleratorFragment();
                }
                fragment = mAcceleratorFragment;
                break;
            case INDEX_WALLET_FRAGMENT:
                if (mTreasureFragment == null) {
                    mTreasureFragment = new TreasureFragment();
                }
                fragment = mTreasureFragment;
                break;
            case INDEX_TASK_FRAGMENT:
                if (mTaskFragment == null) {
                    mTaskFragment = new TaskFragment();
                }
                fragment = mTaskFragment;
                break;
            case INDEX_MINE_FRAGMENT:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                }
                fragment = mMineFragment;
                break;
        }
        // Arguments are set on every lookup, not only at creation, and a null bundle leaves
        // existing arguments untouched.
        if (fragment != null && mBundle != null) {
            fragment.setArguments(mBundle);
        }
        return fragment;
    }

    /**
     * Only the cached references are dropped; fragments already added to a FragmentManager stay
     * there, and mBundle is kept.
     */
    public void destory() {
        mTaskFragment = null;
        mHomeFragment = null;
        mAcceleratorFragment = null;
        mTreasureFragment = null;
        mMineFragment = null;
    }
}
