/*
 * Binds transfer records to rows of a RecyclerView. Each record's direction decides which of two
 * direction views is visible and whether the amount gets a 豆 or 元 suffix. Its creation time, read
 * as epoch milliseconds, is shown as month.day/hour:minute. The list is supplied by reference from
 * the owning activity, which must call notifyDataSetChanged after replacing it.
 */
package com.dalbemex.mine.ui.acc.change;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.home.repository.bean.reponse.ChangeCashRecordDataBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ChangeRecordAdapter extends RecyclerView.Adapter<ChangeRecordAdapter.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound.
     */
    List<ChangeCashRecordDataBean> recordDataBeanList;
    private Context mContext;

    public List<ChangeCashRecordDataBean> getRecordDataBeanList() {
        return recordDataBeanList;
    }

    public void setRecordDataBeanList(List<ChangeCashRecordDataBean> recordDataBeanList) {
        this.recordDataBeanList = recordDataBeanList;
    }

    public ChangeRecordAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_change_record_view, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding is skipped for a null or empty list. getItemCount already returns zero in those
        // cases, so this runs only with valid positions.
        if (recordDataBeanList != null && recordDataBeanList.size() > 0) {
            ChangeCashRecordDataBean changeCashRecordDataBean = recordDataBeanList.get(position);
            // Both visibilities are set in each branch because recycled holders keep the state of
            // the row they last showed.
            if (changeCashRecordDataBean.isDouToWallet()){
                holder.ll_dou2cash.setVisibility(View.VISIBLE);
                holder.ll_cash2dou.setVisibility(View.GONE);
                holder.tv_countNum.setText(changeCashRecordDataBean.getAmount()+"豆");
            }else {
                holder.ll_dou2cash.setVisibility(View.GONE);
                holder.ll_cash2dou.setVisibility(View.VISIBLE);
                holder.tv_countNum.setText(changeCashRecordDataBean.getAmount()+"元");
            }


            SimpleDateFormat sdf = null;
            String stringdate = "";
            // The pattern yields month.day, a literal slash, then 24-hour time. It uses the
            // device's default time zone, since none is set on the formatter.
            sdf = new SimpleDateFormat("MM.dd'/'HH:mm", Locale.ENGLISH);
            try {
                // createAt is parsed as epoch milliseconds. A missing or non-numeric value is
                // swallowed here and leaves the date text empty.
                stringdate = sdf.format(Long.valueOf(changeCashRecordDataBean.getCreateAt()));
            } catch (Exception e) {
            }
            // The date text is always set, even to an empty string, so a recycled row never keeps
            // another record's date.
            holder.tv_date.setText(stringdate);
        }
    }

    @Override
    public int getItemCount() {
        return recordDataBeanList != null ? recordDataBeanList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View ll_dou2cash,ll_cash2dou;
        TextView tv_countNum,tv_date;
        View parentView;

        public ViewHolder(View view, int viewType) {
            super(view);
            parentView = view;
            tv_countNum = (TextView) view.findViewById(R.id.tv_countNum);
            ll_dou2cash = view.findViewById(R.id.ll_dou2cash);
            ll_cash2dou = view.findViewById(R.id.ll_cash2dou);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
        }
    }
}
