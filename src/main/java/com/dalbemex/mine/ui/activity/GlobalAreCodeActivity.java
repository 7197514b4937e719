/*
 * Country calling-code picker. It shows the code list cached in UserPreferences, filled from a
 * JSON asset on first use, and filters it by nation name when the keyboard's Done action is
 * pressed. Tapping an entry hides the soft keyboard, returns the chosen GlobalAreCode under the
 * extra globalAreCode with RESULT_OK, and closes the screen. The adapter must exist before
 * initListener runs, because that method attaches the item listener to it.
 */
package com.dalbemex.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.kernel.data.storage.bean.GlobalAreCode;
import com.dalbemex.mine.adapter.GlobalAreCodeAdapter;
import com.dalbemex.mine.repository.user.bean.response.GlobalAreCodeResponse;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.utils.GetAssetsUtils;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GlobalAreCodeActivity extends BaseActivity {

    /**
     * Public request code for callers that start this screen for a result.
     */
    public static final int GLOBAL_ARE_CODE_REQUEST = 1;
    private GlobalAreCodeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EditText etSearch;
    /**
     * The full code list, which is never filtered in place.
     */
    private List<GlobalAreCode> list = new ArrayList<>();
    /**
     * Reused buffer for search hits, cleared at the start of every search.
     */
    private List<GlobalAreCode> teamList = new ArrayList<>();

    @Override
    public boolean isShowStatusBar() {
        return true;
    }


    @Override
    public int layoutID() {
        return R.layout.activity_global_are_code_layout;
    }

    @Override
    public void initView() {
        setCenterTitle(R.string.text_global_are_code);
        setLeftImageView(R.mipmap.icon_nav_back);
        list = UserPreferences.getGlobalAreCodeList();
        if (list.isEmpty()) {
            // First use: the list shipped in assets is stored for the next time.
            list = GetAssetsUtils.parseJsonWithGson(GetAssetsUtils.getOriginalFundData(this, "global_are_code.json"),
                    GlobalAreCodeResponse.class).getList();
            UserPreferences.putGlobalAreCodeList(list);
        }
        etSearch = findViewById(R.id.et_search);
        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new GlobalAreCodeAdapter(this);
        mAdapter.setDatas(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initData() {

    }

    public void initListener() {
        mAdapter.setOnItemClickListener(new GlobalAreCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GlobalAreCode globalAreCode, int postion) {
                // Closes the keyboard the search field may have opened before the screen finishes.
                // getCurrentFocus is null when no view has focus.
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                setResult(RESULT_OK, new Intent().putExtra("globalAreCode", globalAreCode));
                finish();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done starts a search. Matching is a case-sensitive substring test on the
                // nation name, so typing part of a name still matches. An empty query brings back
                // the full list.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    teamList.clear();
                    String value = etSearch.getText().toString();
                    if (RegexUtils.isNullOrEmpty(value)) {
                        mAdapter.setDatas(list);
                    } else {
                        for (GlobalAreCode globalAreCode : list) {
                            if (globalAreCode.getNationName().contains(value)) {
                                teamList.add(globalAreCode);
                            }
                        }
                        mAdapter.setDatas(teamList);
                    }

                }
                // Returning true consumes every editor action, Done or not, so the default
                // keyboard handling is skipped.
                return true;
            }
        });

    }
}
