/*
 * Screen listing contract orders; at setup it fills its RecyclerView with ten generated strings.
 * initData and initListener are empty, so nothing else is loaded or handled.
 */
package com.dalbemex.contract.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalbemex.R;
import com.dalbemex.contract.adapter.ContractOrderAdapter;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;

public class ContractOrderActivity extends BaseActivity {

    private ContractOrderAdapter mContractOrderAdapter;
    private RecyclerView rlvView;
    @Override
    public void initView() {
        setCenterTitle(R.string.contract_order);
        setLeftImageView(R.mipmap.icon_nav_back);


        rlvView = (RecyclerView) findViewById(R.id.rlv_view);
        rlvView.setLayoutManager(new LinearLayoutManager(this));
        mContractOrderAdapter = new ContractOrderAdapter(this);
        rlvView.setAdapter(mContractOrderAdapter);
        ArrayList<String> dataList = new ArrayList<>();
        // "1" + i concatenates rather than adds, giving "10" through "19"; the adapter uses only
        // the count, so the screen shows ten rows.
        for (int i = 0; i < 10; i++) {
            dataList.add("1"+i);
        }
        mContractOrderAdapter.setData(dataList);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int layoutID() {
        // Supplies the layout that holds rlv_view, which initView looks up.
        return R.layout.activity_contract_order_layout;
    }
}
