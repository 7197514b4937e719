/*
 * Binds each income detail entry to one row that shows its amount and its creation time, formatted
 * from epoch milliseconds. The activity owns the list and passes it in through
 * setIncomeDetailDataBeanList. The adapter keeps only that reference, so callers must call
 * notifyDataSetChanged after replacing it.
 */
package com.dalbemex.mine.ui.acc.balance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.mine.repository.user.bean.response.IncomeDetailDataBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BalanceDetailAdapter extends RecyclerView.Adapter<BalanceDetailAdapter.ViewHolder> {

    List<IncomeDetailDataBean> incomeDetailDataBeanList;

    public List<IncomeDetailDataBean> getIncomeDetailDataBeanList() {
        return incomeDetailDataBeanList;
    }

    public void setIncomeDetailDataBeanList(List<IncomeDetailDataBean> incomeDetailDataBeanList) {
        this.incomeDetailDataBeanList = incomeDetailDataBeanList;
    }

    public BalanceDetailAdapter(Context context) {
        this.mContext = context;
    }

    private Context mContext;

    @Override
    public BalanceDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_balance_detail_view, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a null or empty list getItemCount is 0, so binding is not normally reached;
        // position indexes straight into the list.
        if (incomeDetailDataBeanList != null && incomeDetailDataBeanList.size() > 0) {
            IncomeDetailDataBean data = incomeDetailDataBeanList.get(position);
            holder.tv_dou_count.setText(data.getIncomeDou() + "");
            // Locale.ENGLISH keeps the digits Western whatever the device locale is; the quoted
            // space separates the date part from the time part.
            DateFormat formatter = new SimpleDateFormat("yyyy.MM.dd' 'HH:mm:ss", Locale.ENGLISH);
            String timeStr = "";
            try {
                // createAt is read as epoch milliseconds; if it cannot be turned into a Long, the
                // exception is swallowed and the row shows an empty date.
                timeStr = formatter.format(Long.valueOf(data.getCreateAt()));
            } catch (Exception e) {
            }
            holder.tv_date.setText(timeStr);

        }
    }

    @Override
    public int getItemCount() {
        return incomeDetailDataBeanList != null ? incomeDetailDataBeanList.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        View parentView;
        TextView tv_date;
        TextView tv_dou_count;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            parentView = itemView;
            tv_date = (TextView) parentView.findViewById(R.id.tv_date);
            tv_dou_count = (TextView) parentView.findViewById(R.id.tv_dou_count);
        }
    }
}
