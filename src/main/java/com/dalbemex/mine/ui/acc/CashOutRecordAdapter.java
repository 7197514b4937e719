/*
 * Shows one CashOutRecordBean per row, using the item_cash_out_record layout. The caller supplies
 * the list through setRecordDataBeanList and must then call notifyDataSetChanged. Each row shows
 * the order number, bank code and branch, card number, holder, and both amounts with a 元 suffix.
 * It also shows the creation time as yyyy.MM.dd HH:mm:ss and a Chinese status label taken from two
 * status codes.
 */
package com.dalbemex.mine.ui.acc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbemex.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CashOutRecordAdapter extends RecyclerView.Adapter<CashOutRecordAdapter.ViewHolder> {

    public List<CashOutRecordBean> getRecordDataBeanList() {
        return recordDataBeanList;
    }

    /**
     * Stores the reference as given and does not redraw; notifyDataSetChanged is up to the caller.
     */
    public void setRecordDataBeanList(List<CashOutRecordBean> recordDataBeanList) {
        this.recordDataBeanList = recordDataBeanList;
    }

    List<CashOutRecordBean> recordDataBeanList;
    private Context mContext;

    public CashOutRecordAdapter(Context context){
        this.mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cash_out_record, parent, false);
        // viewType is passed along, but ViewHolder does not use it, so every row uses the same
        // layout.
        return new ViewHolder(view, viewType);//创建一个ViewHolder
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so binding normally happens only when items
        // exist; the guard skips filling a row otherwise.
        if (recordDataBeanList != null && recordDataBeanList.size()>0) {
            CashOutRecordBean bean = recordDataBeanList.get(position);
            holder.tv_cash_out_order.setText(bean.getMchOrderNo());
            // Builds "代号:" + bank code + space + branch name; a null branch name is concatenated
            // as the text null, e.g. "代号:NCCBANK null".
            holder.tv_cash.setText("代号:"+bean.getBankNo()+" "+bean.getBranchBankName());
            holder.tv_cash_no.setText( bean.getBankCardNo());
            // The double is concatenated as-is, so 100.0 shows as "100.0元" and 99.9 as "99.9元".
            holder.tv_cash_out_num.setText(bean.getWithdrawAmount() +"元");
            holder.tv_cash_out_person.setText(bean.getCardHolder());
            holder.tv_cash_out_again.setText(bean.getGotAmount() +"元");

            // A new formatter is made for each bound row, using the device's default time zone.
            DateFormat format = new SimpleDateFormat("yyyy.MM.dd' 'HH:mm:ss", Locale.ENGLISH);
            String time = "";
            try {
                // createAt is boxed to a Long, and DateFormat.format treats a Number as
                // milliseconds since the epoch. Any exception leaves the time text empty.
                time = format.format(bean.getCreateAt());
            } catch (Exception e) {
            }
            holder.tv_cash_out_time.setText(time);

            // If auditStatus is "0" the label is 审核中 (under review), and if it is "2" the label is
            // 审核失败 (review failed). If it is "1", daiPayStatus picks the label: "0" 等待处理, "1"
            // 提现处理中, "2" 提现成功, "3" 提现失败. Any other code leaves the label empty; for example, audit
            // "1" with pay "2" shows 提现成功.
            String status = "";
            if("0".equals(bean.getAuditStatus())){
                status = "审核中";
            }else if  ("1".equals(bean.getAuditStatus())) {

                if ("0".equals(bean.getDaiPayStatus())) {
                    status = "等待处理";
                } else if ("1".equals(bean.getDaiPayStatus())) {
                    status = "提现处理中";
                }else if ("2".equals(bean.getDaiPayStatus())) {
                    status = "提现成功";
                } else if ("3".equals(bean.getDaiPayStatus())) {
                    status = "提现失败";
                }
            }else if  ("2".equals(bean.getAuditStatus())) {
                status = "审核失败";
            }
            holder.tv_status.setText(status);


        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder for it.
        return recordDataBeanList!=null?recordDataBeanList.size():0;
    }
    /**
     * Looks up each row's TextViews once, when the row is inflated, so binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_cash_out_order;
        TextView tv_status;
        TextView tv_cash_out_person;
        TextView tv_cash;
        TextView tv_cash_no;
        TextView tv_cash_out_num;
        TextView tv_cash_out_again;
        TextView tv_cash_out_time;
        View parentView;
        public ViewHolder(View view, int viewType){
            super(view);
            parentView = view;
            tv_cash_out_order= (TextView) view.findViewById(R.id.tv_cash_out_order);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_cash_out_person= (TextView) view.findViewById(R.id.tv_cash_out_person);
            tv_cash= (TextView) view.findViewById(R.id.tv_cash);
            tv_cash_no= (TextView) view.findViewById(R.id.tv_cash_no);
            tv_cash_out_num= (TextView) view.findViewById(R.id.tv_cash_out_num);
            tv_cash_out_again= (TextView) view.findViewById(R.id.tv_cash_out_again);
            tv_cash_out_time= (TextView) view.findViewById(R.id.tv_cash_out_time);
        }
    }
}
