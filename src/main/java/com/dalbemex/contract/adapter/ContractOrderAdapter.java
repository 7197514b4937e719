/*
 * Adapter for a contract order list whose only work per row is alternating the row background. The
 * item count comes from the string list passed to setData, and the strings themselves are not
 * bound to any view.
 */
package com.dalbemex.contract.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalbemex.R;

import java.util.ArrayList;

public class ContractOrderAdapter extends RecyclerView.Adapter<ContractOrderAdapter.ViewHolder> {


    private Context mContext;
    private ArrayList<String> dataList = new ArrayList<>();

    public ContractOrderAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference and refreshes every row.
     */
    public void setData(ArrayList<String> mDataList){
        this.dataList = mDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_contract_order_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Even positions get color_ffffff and odd ones color_fafafa, so position 0 is color_ffffff
        // and position 1 is color_fafafa. Both branches set a color because a recycled holder
        // still has the background of the row it showed before.
        if (position % 2 == 0){
            holder.rlRootView.setBackgroundResource(R.color.color_ffffff);
        }else {
            holder.rlRootView.setBackgroundResource(R.color.color_fafafa);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rlRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rlRootView = (RelativeLayout) itemView.findViewById(R.id.rl_view);
        }
    }
}
