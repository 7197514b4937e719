/*
 * Lists miners with name, daily hashrate, accepted count, state and reject rate, or one empty
 * placeholder when the list is empty. Each UserWorker carries its own checkbox visibility and
 * checked flag, so selection survives row recycling. A tap on the box and a click on the row both
 * write that flag and report it through the adapter's OnCheckedChangeListener. setDatas and
 * addDatas keep isEmptyData in step with the list, and getDataList hands back the live list so
 * callers can read which workers are checked.
 */
package com.dalbemex.mining.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.mining.repository.bean.UserWorker;
import com.dalbemex.uikit.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MinrManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserWorker> dataList = new ArrayList<>();
    private Context mContext;
    private final int TYPE_MAINVIEW_HOLDER = 1;
    private final int TYPE_EMPTY_VIEW_HOLDER = 2;
    private boolean isEmptyData = true;


    public MinrManagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list by reference, so addDatas and checkbox taps later change that same
     * list and its entries.
     */
    public void setDatas(List<UserWorker> data) {
        if (data.size() > 0) {
            isEmptyData = false;
        } else {
            isEmptyData = true;
        }
        dataList = data;
        notifyDataSetChanged();
    }

    public List<UserWorker> getDataList() {
        return dataList;
    }

    /**
     * Appends into whatever list setDatas stored, then recomputes the empty flag from the combined
     * size.
     */
    public void addDatas(List<UserWorker> data) {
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
                return new MainViewHolder(View.inflate(mContext, R.layout.adapter_miner_manager_item, null));
            case TYPE_EMPTY_VIEW_HOLDER:
                return new EmptyView(View.inflate(mContext, R.layout.empty_layout, null));
        }
        return new MainViewHolder(View.inflate(mContext, R.layout.adapter_miner_manager_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MainViewHolder) {
            final MainViewHolder mainViewHolder = (MainViewHolder) holder;
            // Java's remainder keeps the sign, so position 0 gives -1 and takes the grey branch:
            // rows 0, 1 and 2 come out grey, white, grey.
            if ((position - 1) % 2 == 0) {
                mainViewHolder.itemView.setBackgroundResource(R.color.color_ffffff);
            } else {
                mainViewHolder.itemView.setBackgroundResource(R.color.color_fafafa);
            }
            // Position indexes dataList directly because the main view type is only used while the
            // list is non-empty.
            final UserWorker listEntity = dataList.get(position);
            String workerName = listEntity.getWorkerName();//矿工名称
            String dayHashrate = listEntity.getDayHashrate();//日均算力
            String accepted = listEntity.getAccepted();//接收数
            String state = listEntity.getState();//状态
            String rejectrate = listEntity.getRejectrate();//拒绝率

            mainViewHolder.tvMinerName.setText(workerName);
            mainViewHolder.tvDayHashRate.setText(dayHashrate);
            mainViewHolder.tvTakeInNum.setText(accepted);
            mainViewHolder.tvStatus.setText(state);
            mainViewHolder.tvRefuseNum.setText(rejectrate);

            mainViewHolder.checkBox.setVisibility(listEntity.isShowCheckBox() ? View.VISIBLE : View.GONE);
            // the recycled box still has the listener of the row it showed before
            mainViewHolder.checkBox.setOnCheckedChangeListener(null);
            mainViewHolder.checkBox.setChecked(listEntity.isCheck());

            // Writes a tap on the box itself back to listEntity and reports the new state.
            mainViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Runs both for a direct tap and for the setChecked call in the row click
                    // below, so the entry and the outer listener stay in step either way.
                    listEntity.setCheck(isChecked);
                    // The adapter-level listener is optional; without one, only the entry is
                    // updated.
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(isChecked);
                    }
                }
            });

            mainViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row clicks do nothing while the box is hidden.
                    if (listEntity.isShowCheckBox()) {
                        // Inverts the displayed state and sets it on the box, which fires the box
                        // listener above: an unchecked box becomes checked, the entry is set true
                        // and the outer listener receives true.
                        listEntity.setCheck(!mainViewHolder.checkBox.isChecked());
                        mainViewHolder.checkBox.setChecked(listEntity.isCheck());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size() == 0 ? 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyData ? TYPE_EMPTY_VIEW_HOLDER : TYPE_MAINVIEW_HOLDER;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows ViewHolder.itemView with the ll_bg layout, so the background and row clicks set
         * in binding apply to that layout, not to the inflated root.
         */
        LinearLayout itemView;
        TextView tvMinerName;
        TextView tvDayHashRate;
        TextView tvTakeInNum;
        TextView tvRefuseNum;
        TextView tvStatus;
        CheckBox checkBox;

        public MainViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.ll_bg);
            tvMinerName = view.findViewById(R.id.tv_miner_name);
            tvDayHashRate = view.findViewById(R.id.tv_day_hashrate);
            tvTakeInNum = view.findViewById(R.id.tv_take_in_num);
            tvRefuseNum = view.findViewById(R.id.tv_refuse_num);
            tvStatus = view.findViewById(R.id.tv_status);
            checkBox = view.findViewById(R.id.cb_checkbox);
        }
    }

    class EmptyView extends RecyclerView.ViewHolder {
        private RelativeLayout rlRootView;

        public EmptyView(View view) {
            super(view);
            rlRootView = view.findViewById(R.id.rl_root_view);

            // Placeholder is as tall as the screen is wide, in pixels, and fills the parent's
            // width.
            rlRootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.getScreenWidth(AcceleratorApplication.getContext().getApplicationContext())));
        }
    }

    /**
     * Set through setOnCheckedChangeListener and read at tap time, so setting it after binding
     * still takes effect.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isCheck);
    }

}
