/*
 * Shows a list of mining addresses in a RecyclerView, one text row per entry. setData swaps in the
 * caller's list and redraws everything, and onBindViewHolder reads the address of the entry at
 * each position.
 */
package com.dalbemex.mining.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.mining.repository.bean.response.MiningAddressResult;

import java.util.ArrayList;

public class MiningAddressAdapter extends RecyclerView.Adapter<MiningAddressAdapter.ViewHolder> {

    private ArrayList<MiningAddressResult.MiningAddressEntity> mDatas = new ArrayList<>();
    private Context mContext;

    public MiningAddressAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to it show up at the next redraw;
     * a null list would fail in getItemCount.
     */
    public void setData(ArrayList<MiningAddressResult.MiningAddressEntity> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params on the row's root in XML are not applied.
        return new ViewHolder(View.inflate(mContext, R.layout.adapter_mining_address_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MiningAddressResult.MiningAddressEntity entity = mDatas.get(position);
        holder.tvAddress.setText(entity.getMiningAddress());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);

            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }
}
