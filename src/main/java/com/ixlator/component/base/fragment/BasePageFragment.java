/*
 * Loads a fragment's data lazily. fetchData runs once as soon as the view exists and the fragment
 * is visible to the user, whichever of onViewCreated or setUserVisibleHint comes last.
 * onDestroyView clears both flags, so a recreated view fetches again.
 */
package com.ixlator.component.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 懒加载 Fragment：视图已创建且对用户可见时调用一次 fetchData()
 */
public abstract class BasePageFragment extends Fragment {

    private boolean isViewInitiated;
    private boolean isDataInitiated;

    public abstract void fetchData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists. The view flag then holds the fetch back
        // until onViewCreated.
        prepareFetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitiated = false;
        isDataInitiated = false;
    }

    private void prepareFetchData() {
        if (isViewInitiated && getUserVisibleHint() && !isDataInitiated) {
            // The flag is set before fetchData runs, so every later prepareFetchData call does
            // nothing until onDestroyView resets it.
            isDataInitiated = true;
            fetchData();
        }
    }
}
