/*
 * Feeds a RecyclerView with wallet bill rows, or with a single placeholder row when there are no
 * bills. setDatas replaces the list and addDatas appends to it; both recompute the isEmptyData
 * flag and redraw everything. getItemCount and getItemViewType read the list size and that flag,
 * so an empty list yields one item of the empty type. onCreateViewHolder turns that item into an
 * EmptyView and onBindViewHolder leaves it unbound; otherwise each position gets a bill row filled
 * from the matching WalletBill.
 */
package com.dalbemex.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.uikit.utils.ViewUtils;
import com.dalbemex.wallet.repository.bean.WalletBill;

import java.util.ArrayList;
import java.util.List;

public class WalletBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WalletBill> dataList = new ArrayList<>();//数据集
    private Context mContext;
    /**
     * Must stay true exactly when dataList is empty, since getItemViewType reads this flag while
     * getItemCount reads the list size; if they disagreed on an empty list, position 0 would be
     * bound as a bill row and dataList.get(0) would throw.
     */
    private boolean isEmptyData = true;//数据是否为空：true，数据为空
    private final int TYPE_BILLVIEW_HOLDER = 1;
    private final int TYPE_EMPTY_VIEW_HOLDER = 2;

    public WalletBillAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later addDatas calls append into that
     * same list; a null argument throws on size().
     */
    public void setDatas(List<WalletBill> datas) {
        if (datas.size() > 0) {
            isEmptyData = false;
        } else {
            isEmptyData = true;
        }
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (dataList.size()==0) {
            //如果没有数据的时候返回1
            return 1;
        } else {
            return dataList.size();
        }
    }

    /**
     * Appends to whatever list is current, so an empty argument leaves the flag unchanged, and a
     * non-empty one can only turn it from true to false.
     */
    public void addDatas(List<WalletBill> datas) {
        dataList.addAll(datas);
        if (dataList.size() > 0) {
            isEmptyData = false;
        } else {
            isEmptyData = true;
        }
        notifyDataSetChanged();
    }

    public List<WalletBill> getData() {
        if (dataList == null) {
            return new ArrayList<WalletBill>();
        }
        return dataList;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyData) {
            return TYPE_EMPTY_VIEW_HOLDER;
        } else {
            return TYPE_BILLVIEW_HOLDER;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int defultType) {
        // Any unknown view type falls back to a bill row, so only TYPE_EMPTY_VIEW_HOLDER ever
        // produces the placeholder.
        switch (defultType) {
            case TYPE_BILLVIEW_HOLDER:
                return new ViewHodler(View.inflate(mContext, R.layout.adapter_bill_detail_item, null));
            case TYPE_EMPTY_VIEW_HOLDER:
                return new EmptyView(View.inflate(mContext, R.layout.empty_layout, null));
            default:
                return new ViewHodler(View.inflate(mContext, R.layout.adapter_bill_detail_item, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHodler) {
            // Alternates row backgrounds by position: position 0 gets color_ffffff, position 1
            // color_fafafa, position 2 color_ffffff again. Placeholder holders fail the instanceof
            // check and are left exactly as inflated.
            if (i % 2 == 0) {
                ((ViewHodler) viewHolder).llbg.setBackgroundResource(R.color.color_ffffff);
            } else {
                ((ViewHodler) viewHolder).llbg.setBackgroundResource(R.color.color_fafafa);
            }
            ViewHodler hodler = ((ViewHodler) viewHolder);
            hodler.tvTime.setText(dataList.get(i).getTradeTime());
            hodler.tvTradeWay.setText(dataList.get(i).getTradeWayDesc());
            hodler.tvAmount.setText(dataList.get(i).getAmount());
            hodler.tvState.setText(dataList.get(i).getStatusDesc());
        }
    }

    class ViewHodler extends RecyclerView.ViewHolder {

        private LinearLayout llbg;
        private TextView tvTime, tvTradeWay, tvAmount, tvState;

        public ViewHodler(View view) {
            super(view);
            llbg = view.findViewById(R.id.ll_bg);
            tvTime = view.findViewById(R.id.tv_time);
            tvTradeWay = view.findViewById(R.id.tv_tradeWay);
            tvAmount = view.findViewById(R.id.tv_money);
            tvState = view.findViewById(R.id.tv_state);

        }
    }

    class EmptyView extends RecyclerView.ViewHolder {

        private RelativeLayout rlRootView;

        public EmptyView(View view) {
            super(view);
            rlRootView = view.findViewById(R.id.rl_root_view);
            // Replaces the root's layout params outright, so any size given in empty_layout for
            // rl_root_view is overridden here.
            rlRootView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.getScreenWidth(AcceleratorApplication.getContext().getApplicationContext())
            ));//空视图的高度设为屏幕宽度
        }
    }
}
