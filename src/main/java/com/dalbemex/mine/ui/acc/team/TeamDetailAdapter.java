/*
 * Binds team member detail rows to a vertical list, one row per TeamIncomeDetailBean. The list is
 * not copied: the owner sets it through setTeamIncomeDetailBeanList and must call
 * notifyDataSetChanged itself after replacing it. Each row shows the member id, the sum of static
 * and dynamic income, and an HTML summary of the member's device counts in color.
 */
package com.dalbemex.mine.ui.acc.team;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.mine.repository.user.bean.response.TeamIncomeDetailBean;

import java.util.List;

public class TeamDetailAdapter extends RecyclerView.Adapter<TeamDetailAdapter.ViewHolder> {
    private Context mContext;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<TeamIncomeDetailBean> teamIncomeDetailBeanList;

    public List<TeamIncomeDetailBean> getTeamIncomeDetailBeanList() {
        return teamIncomeDetailBeanList;
    }

    public void setTeamIncomeDetailBeanList(List<TeamIncomeDetailBean> teamIncomeDetailBeanList) {
        this.teamIncomeDetailBeanList = teamIncomeDetailBeanList;
    }

    public TeamDetailAdapter(Context context) {
        this.mContext = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View parentView;
        TextView tv_user_id;
        TextView tv_device;
        TextView tv_balance;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.parentView = view;
            tv_user_id = (TextView) view.findViewById(R.id.tv_user_id);
            tv_device= (TextView) view.findViewById(R.id.tv_device);
            tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_team_detail_view, parent, false);
        return new ViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount returns the list size, so this only runs with a position inside a non-empty
        // list.
        if (teamIncomeDetailBeanList != null && teamIncomeDetailBeanList.size() > 0) {
            TeamIncomeDetailBean teamIncomeDetailBean = teamIncomeDetailBeanList.get(position);
            holder.tv_user_id.setText(""+teamIncomeDetailBean.getUnderUserId());
            // The parentheses make the two incomes add before the empty string is prepended;
            // without them they would be joined as text.
            holder.tv_balance.setText(""+(teamIncomeDetailBean.getStaticIncome() + teamIncomeDetailBean.getDynamicIncome()));
            // Each speed with a positive count adds a gray label and a blue count, so fast 2 and
            // light 1 give "快速: 2  光速: 1". When all counts are zero the device field is blank.
            String device = "";
            if (teamIncomeDetailBean.getFastSpeedCount() > 0) {
                device += "<font color='#333333' > 快速:</font> <font color='#448DE9' > "+teamIncomeDetailBean.getFastSpeedCount()+"</font>  ";
            }
            if (teamIncomeDetailBean.getHighSpeedCount() > 0) {
                device += "<font color='#333333' > 高速:</font> <font color='#448DE9' > "+teamIncomeDetailBean.getHighSpeedCount()+"</font>  ";
            }
            if (teamIncomeDetailBean.getLightSpeedCount() > 0) {
                device += "<font color='#333333' > 光速:</font> <font color='#448DE9' > "+teamIncomeDetailBean.getLightSpeedCount()+"</font>  ";
            }
            holder.tv_device.setText(Html.fromHtml(device));
            holder.tv_balance.setText(""+(teamIncomeDetailBean.getStaticIncome() + teamIncomeDetailBean.getDynamicIncome()));
        }
    }

    @Override
    public int getItemCount() {
        return teamIncomeDetailBeanList != null ? teamIncomeDetailBeanList.size() : 0;
    }
}
