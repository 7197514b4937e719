/*
 * Lists miner income entries with alternating row backgrounds, or a single empty placeholder when
 * there are none. setData replaces the list and addData appends to it. Both recompute isEmptyData,
 * which getItemViewType returns for every position, so all rows share one view type. getItemCount
 * reports one row for an empty list so the placeholder has a slot.
 */
package com.dalbemex.mining.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.mining.repository.bean.response.MinerIncomeResult;
import com.dalbemex.uikit.utils.ViewUtils;

import java.util.ArrayList;

public class MiningIncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private final int TYPE_MAINVIEW_HOLDER = 1;
    private final int TYPE_EMPTY_VIEW_HOLDER = 2;
    private ArrayList<MinerIncomeResult.ListEntity> dataList = new ArrayList<>();
    /**
     * Starts true so a fresh adapter shows the placeholder; getItemCount gives 1 for the empty
     * initial list.
     */
    private boolean isEmptyData = true;

    public MiningIncomeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list by reference, so a following addData appends into that same list.
     */
    public void setData(ArrayList<MinerIncomeResult.ListEntity> data) {
        if (data.size() > 0) {
            isEmptyData = false;
        } else {
            isEmptyData = true;
        }
        dataList = data;
        notifyDataSetChanged();
    }

    /**
     * Appending an empty page to an empty list leaves isEmptyData true and the placeholder shown.
     */
    public void addData(ArrayList<MinerIncomeResult.ListEntity> data) {
        dataList.addAll(data);
        if (dataList.size() > 0) {
            isEmptyData = false;
        } else {
            isEmptyData = true;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MAINVIEW_HOLDER:
                return new MainViewHolder(View.inflate(mContext, R.layout.mining_income_layout, null));
            case TYPE_EMPTY_VIEW_HOLDER:
                return new EmptyViewHolder(View.inflate(mContext, R.layout.empty_layout, null));
        }
        return new MainViewHolder(View.inflate(mContext, R.layout.empty_layout, null));
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyData ? TYPE_EMPTY_VIEW_HOLDER : TYPE_MAINVIEW_HOLDER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MainViewHolder) {
            MainViewHolder mainViewHolder = (MainViewHolder) holder;

            // Even positions get white and odd ones light grey, so rows 0, 1 and 2 come out white,
            // grey, white.
            if (position % 2 == 0) {
                mainViewHolder.llBg.setBackgroundResource(R.color.color_ffffff);
            } else {
                mainViewHolder.llBg.setBackgroundResource(R.color.color_fafafa);
            }

        } else if (holder instanceof EmptyViewHolder) {
            //DO nothing
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size() == 0 ? 1 : dataList.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llBg;

        public MainViewHolder(View itemView) {
            super(itemView);

            llBg = itemView.findViewById(R.id.ll_bg);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRootView;

        public EmptyViewHolder(View view) {
            super(view);
            rlRootView = view.findViewById(R.id.rl_root_view);

            // Placeholder height is the screen width less what dip2px returns for 120, and its
            // width matches the parent.
            rlRootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.getScreenWidth(AcceleratorApplication.getContext().getApplicationContext())
                            - ViewUtils.dip2px(AcceleratorApplication.getContext().getApplicationContext(), 120)));
        }
    }
}
