/*
 * Turns a list of RankDataBean entries into rows of a vertical RecyclerView, one row per entry,
 * each showing a rank, a nickname and an income. The owning fragment passes the list in with
 * setRankDataBeanList and then calls notifyDataSetChanged. The adapter stores that list reference
 * as given, so a caller that replaces its list must pass the new one in again. A null list simply
 * yields zero rows.
 */
package com.dalbemex.mine.ui.acc.rank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.mine.repository.user.bean.response.RankDataBean;

import java.util.List;

public class MonthBankAdapter extends RecyclerView.Adapter<MonthBankAdapter.ViewHolder> {

    /**
     * Stays null until setRankDataBeanList is called; getItemCount reports 0 in that case.
     */
    private List<RankDataBean> rankDataBeanList;

    public List<RankDataBean> getRankDataBeanList() {
        return rankDataBeanList;
    }

    public void setRankDataBeanList(List<RankDataBean> rankDataBeanList) {
        this.rankDataBeanList = rankDataBeanList;
    }

    private Context mContext;

    public MonthBankAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes the RecyclerView's layout params while the
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_today_bank_view, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (rankDataBeanList != null && rankDataBeanList.size() > 0) {
            final RankDataBean bean = rankDataBeanList.get(position);

            // Ranks 1 to 3 get a medal image with the text cleared, and any other rank shows its
            // number, e.g. sort 7 gives "7". Each branch undoes what the other sets because
            // recycled holders could still carry a medal or a number from an earlier row.
            if (bean.getSort() == 1) {
                holder.tv_no.setBackgroundResource(R.mipmap.icon_no1);
                holder.tv_no.setText("");
            } else if (bean.getSort() == 2) {
                holder.tv_no.setBackgroundResource(R.mipmap.icon_no2);
                holder.tv_no.setText("");
            } else if (bean.getSort() == 3) {
                holder.tv_no.setBackgroundResource(R.mipmap.icon_no3);
                holder.tv_no.setText("");
            } else {
                holder.tv_no.setText("" + bean.getSort());
                holder.tv_no.setBackgroundResource(0);
            }

            holder.tv_uid.setText(bean.getNickname());

            // Concatenating with "" gives the income's string form whatever its type.
            holder.tv_money.setText("" + bean.getIncome());


        }
    }

    @Override
    public int getItemCount() {
        return rankDataBeanList != null ? rankDataBeanList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View parentView;
        TextView tv_no;//排行
        TextView tv_uid;//昵称
        TextView tv_money;//收益

        public ViewHolder(View parentView, int viewType) {
            super(parentView);
            this.parentView = parentView;
            this.tv_no = (TextView) parentView.findViewById(R.id.tv_no);
            this.tv_uid = (TextView) parentView.findViewById(R.id.tv_uid);
            this.tv_money = (TextView) parentView.findViewById(R.id.tv_money);

        }
    }
}
