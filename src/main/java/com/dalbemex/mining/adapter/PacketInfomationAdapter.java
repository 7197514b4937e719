/*
 * Lists packet groups with their name and their valid and invalid miner counts, or a single empty
 * placeholder when there are none. setDatas replaces the list and addDatas appends to it. Both
 * recompute isEmptyData, which fixes the view type for every position. Tapping a row hands its
 * PacketInformation and position to the registered OnItemClickListener, and getData exposes the
 * live list.
 */
package com.dalbemex.mining.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.mining.repository.bean.PacketInformation;
import com.dalbemex.uikit.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PacketInfomationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PacketInformation> dataList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private boolean isEmptyData = true;
    private final int TYPE_BILLVIEW_HOLDER = 1;
    private final int TYPE_EMPTY_VIEW_HOLDER = 2;

    public PacketInfomationAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the passed list by reference and calls size() on it, so the argument must be non-null.
     */
    public void setDatas(List<PacketInformation> data) {
        if (data.size() > 0) {
            isEmptyData = false;
        } else {
            isEmptyData = true;
        }
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder gets bound; with three entries it
        // reports three.
        return dataList.size() == 0 ? 1 : dataList.size();
    }

    public void addDatas(List<PacketInformation> data) {
        // Adds into the list setDatas stored, so a caller holding that list sees the new entries.
        dataList.addAll(data);
        if (dataList.size() > 0) {
            isEmptyData = false;
        } else {
            isEmptyData = true;
        }
        notifyDataSetChanged();
    }

    public List<PacketInformation> getData() {
        // Returns the live list rather than a copy; the empty fallback is a fresh list not tied to
        // the adapter.
        return dataList == null ? new ArrayList<PacketInformation>() : dataList;
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyData ? TYPE_EMPTY_VIEW_HOLDER : TYPE_BILLVIEW_HOLDER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BILLVIEW_HOLDER:
                return new ViewHodler(View.inflate(mContext, R.layout.adapter_packet_infomation_item, null));
            case TYPE_EMPTY_VIEW_HOLDER:
                return new EmptyView(View.inflate(mContext, R.layout.empty_layout, null));
        }
        return new ViewHodler(View.inflate(mContext, R.layout.adapter_packet_infomation_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHodler) {
            // Indexing by position holds because this holder type is only created while the list
            // is non-empty.
            final PacketInformation packetInformation = dataList.get(position);
            ViewHodler hodler = (ViewHodler) holder;
            hodler.tvPacketName.setText(packetInformation.getGroupName());
            hodler.tvValidCount.setText(packetInformation.getEffectiveMinerNum());
            hodler.tvInvalidCount.setText(packetInformation.getInvalidMinerNum());
            // The click hands over the position captured at bind time; notifyDataSetChanged in
            // setDatas and addDatas rebinds the rows, refreshing it.
            hodler.rlItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(packetInformation, position);
                }
            });
        }
    }

    /**
     * Row views; rlItemView is the clickable area wired in onBindViewHolder.
     */
    class ViewHodler extends RecyclerView.ViewHolder {
        private TextView tvPacketName;
        private TextView tvValidCount;
        private TextView tvInvalidCount;
        private RelativeLayout rlItemView;

        public ViewHodler(View itemView) {
            super(itemView);
            tvPacketName = itemView.findViewById(R.id.tv_packetName);
            tvValidCount = itemView.findViewById(R.id.tv_validCount);
            tvInvalidCount = itemView.findViewById(R.id.tv_invalidCount);
            rlItemView = itemView.findViewById(R.id.rlItemView);
        }
    }

    class EmptyView extends RecyclerView.ViewHolder {
        private RelativeLayout rlRootView;

        public EmptyView(View view) {
            super(view);
            rlRootView = view.findViewById(R.id.rl_root_view);

            // Placeholder height equals the screen width in pixels, and its width matches the
            // parent.
            rlRootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.getScreenWidth(AcceleratorApplication.getContext().getApplicationContext())));
        }
    }

    /**
     * Receives the tapped entry and the adapter position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(PacketInformation packetInformation, int position);
    }

}
