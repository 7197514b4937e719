/*
 * Renders the header row of one OfflineAlerm in a tree list: a switch and a currency label, with
 * switch taps passed to the view reached through the hosting TreeRecyclerAdapter. The row's only
 * child is a PoliceItem built from the same bean. onBindViewHolder must run before any tap,
 * because the click listener reads the switch it stores.
 */
package com.dalbemex.mine.item;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Switch;

import com.dalbemex.R;
import com.dalbemex.mine.adapter.TreeRecyclerAdapter;
import com.dalbemex.mine.repository.police.bean.OfflineAlerm;
import com.treerecyclerview.base.ViewHolder;
import com.treerecyclerview.factory.ItemHelperFactory;
import com.treerecyclerview.item.TreeItem;
import com.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class PoliceGroupItem extends TreeItemGroup<OfflineAlerm> {

    private Switch mSwitch;
    View.OnClickListener checkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast assumes the item manager's adapter is a TreeRecyclerAdapter; any other
            // adapter type throws ClassCastException here.
            TreeRecyclerAdapter adapter = (TreeRecyclerAdapter) PoliceGroupItem.this.getItemManager().getAdapter();
            // A Switch toggles itself before onClick fires, so isChecked() passes on the state the
            // user just chose.
            adapter.getIView().onTotalSwitch(mSwitch.isChecked(),getData().getCurrencyType(),mSwitch);
        }
    };

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {

        mSwitch = holder.getView(R.id.mSwitch);
        mSwitch.setChecked(data.getState());
        mSwitch.setOnClickListener(checkListener);
        // Currency type 0 shows BTC; every other value, such as 1, shows ETH.
        holder.setText(R.id.tv_typeName,data.getCurrencyType()==0?"BTC":"ETH");
    }

    @Nullable
    @Override
    protected List<TreeItem> initChildList(OfflineAlerm data) {
        // The same OfflineAlerm instance is the only list element, so exactly one PoliceItem child
        // is built, with this group passed as its parent.
        List<OfflineAlerm> sonOfflineAlerms = new ArrayList<>();
        sonOfflineAlerms.add(data);
        return ItemHelperFactory.createTreeItemList(sonOfflineAlerms, PoliceItem.class, this);
    }

    @Override
    public void onClick(ViewHolder holder) {
        super.onClick(holder);
    }

    @Override
    protected void onExpand() {
        super.onExpand();
    }

    @Override
    public int getLayoutId() {
        return R.layout.itme_droppolice_setting_title_layout;
    }
}
