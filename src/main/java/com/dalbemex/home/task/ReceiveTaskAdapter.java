/*
 * Binds received tasks to rows showing an image, a name, the creation date and a badge that tells
 * valid tasks from invalid ones. The list comes in through the setter and is held by reference, so
 * the owner calls notifyDataSetChanged after changes. Tapping a row starts TaskDetailActivity from
 * the adapter's context with the row's bean as an extra, so that context should be an Activity.
 */
package com.dalbemex.home.task;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.home.repository.bean.reponse.TaskDataBean;
import com.dalbemex.home.view.BaseOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReceiveTaskAdapter extends RecyclerView.Adapter<ReceiveTaskAdapter.ViewHolder> {

    /**
     * Held by reference; null yields zero rows.
     */
    private List<TaskDataBean> taskDataBeanList;

    public List<TaskDataBean> getTaskDataBeanList() {
        return taskDataBeanList;
    }

    public void setTaskDataBeanList(List<TaskDataBean> taskDataBeanList) {
        this.taskDataBeanList = taskDataBeanList;
    }

    private Context mContext;

    public ReceiveTaskAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_receive_task_view, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With an empty list nothing is bound and no click listener is set.
        if (taskDataBeanList != null && taskDataBeanList.size() > 0) {
            final TaskDataBean infoBean = taskDataBeanList.get(position);

            ImageLoader.getInstance().displayImage(infoBean.getImgUrl(), holder.tvic_shopping);

            // Loads the same image again with the shopping-image display options.
            ImageLoader.getInstance().displayImage(infoBean.getImgUrl(),
                    holder.tvic_shopping, BaseOptions.getInstance().getShoppingImgOptions());

            holder.tv_shopping_title.setText(infoBean.getName());

            // Only the date part is shown, in year.month.day form with ASCII digits.
            DateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);

            String sendDate;
            try {
                // Any failure in the conversion or the formatting leaves the date blank.
                sendDate = df.format(Long.valueOf(infoBean.getCreateAt()));
            } catch (Exception e) {
                sendDate = "";
            }

            holder.tv_task_date.setText(sendDate);

            // isValid alone picks the badge image; no text is set on this view.
            if (infoBean.isValid()) {
                holder.tvbtn_task_status.setBackgroundResource(R.mipmap.bg_yx_task);
            } else {
                holder.tvbtn_task_status.setBackgroundResource(R.mipmap.bg_wx_task);
            }

            // The click captures the bean of this bind, so the row opens the task it was last
            // bound to.
            holder.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, TaskDetailActivity.class);
                    // The whole bean goes into the intent under "task_bean", which requires it to
                    // be Parcelable or Serializable.
                    intent.putExtra("task_bean",infoBean);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return taskDataBeanList != null ? taskDataBeanList.size() : 0;
    }

    /**
     * Holds the row's child views found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View parentView;

        ImageView tvic_shopping;

        TextView tv_shopping_title;

        TextView tvbtn_task_status;

        TextView tv_task_date;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.parentView = view;
            tvic_shopping = (ImageView) view.findViewById(R.id.tvic_shopping);
            tv_shopping_title = (TextView) view.findViewById(R.id.tv_shopping_title);
            tvbtn_task_status = (TextView) view.findViewById(R.id.tvbtn_task_status);
            tv_task_date = (TextView) view.findViewById(R.id.tv_task_date);
        }

    }
}
