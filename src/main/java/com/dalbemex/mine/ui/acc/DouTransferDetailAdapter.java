/*
 * Binds transfer records to rows, showing each as outgoing or incoming relative to the logged-in
 * user. The setter stores the list and reads the current user's UID from LoginManager. Each bind
 * compares the record's sender UID with that UID. That choice decides the labels, which UID is
 * shown and whether the amount gets a minus sign. It then formats the creation time as a date.
 */
package com.dalbemex.mine.ui.acc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.repository.bean.reponse.DouTransferDetailDataBean;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DouTransferDetailAdapter extends RecyclerView.Adapter<DouTransferDetailAdapter.ViewHolder> {
    private Context                        mContext;
    private List<DouTransferDetailDataBean> douTransferDetailDataBeanList;
    UserInfoResponse userInfoResponse = null;
    /**
     * Refreshed on every setDouTransferDetailDataBeanList call, so it always reflects the user
     * logged in when the list was last set.
     */
    String           userId           = "";

    public DouTransferDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<DouTransferDetailDataBean> getDouTransferDetailDataBeanList() {
        return douTransferDetailDataBeanList;
    }

    public void setDouTransferDetailDataBeanList(List<DouTransferDetailDataBean> douTransferDetailDataBeanList) {
        this.douTransferDetailDataBeanList = douTransferDetailDataBeanList;
        userInfoResponse = LoginManager.getInstance().getUserInfoJson();
        // Calls getUid() on whatever LoginManager returns, so a logged-in user is required when
        // setting the list.
        userId = userInfoResponse.getUid();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_detail_view, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (douTransferDetailDataBeanList != null && douTransferDetailDataBeanList.size() > 0) {
            DouTransferDetailDataBean douTransferDetailDataBean = douTransferDetailDataBeanList.get(position);
            // Example: the current user 100 sent 5 beans to 200, so the row reads as a transfer to
            // UID:200 with "-5". If 200 had sent to 100, the row would show UID:200 as the sender
            // and "5".
            if (userId.equals(douTransferDetailDataBean.getFromUserId())) {
                holder.tv_form.setText("转账给");
                holder.tv_to.setText("UID:" + douTransferDetailDataBean.getToUserId());
                holder.tv_dou_count.setText("-" + douTransferDetailDataBean.getAmount());
            } else {
                holder.tv_form.setText("UID:" + douTransferDetailDataBean.getFromUserId());
                holder.tv_to.setText("给转入:");
                holder.tv_dou_count.setText("" + douTransferDetailDataBean.getAmount());
            }

            // The pattern gives dates such as 2020.01.31.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.ENGLISH);
            String timeString = "";
            try {
                // The creation time is parsed as epoch milliseconds, which format() accepts as a
                // Number. A non-numeric or null value leaves the date text empty.
                timeString = sdf.format(Long.valueOf(douTransferDetailDataBean.getCreateAt()));
            } catch (Exception e) {

            }

            holder.tv_transfer_date.setText(timeString);

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never runs before data is set.
        return douTransferDetailDataBeanList != null ? douTransferDetailDataBeanList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View     parentView;
        TextView tv_transfer_date;
        TextView tv_dou_count;
        TextView tv_form;
        TextView tv_to;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.parentView = itemView;
            tv_transfer_date = itemView.findViewById(R.id.tv_transfer_date);
            tv_dou_count = itemView.findViewById(R.id.tv_dou_count);
            tv_form = itemView.findViewById(R.id.tv_form);
            tv_to = itemView.findViewById(R.id.tv_to);
        }
    }
}
