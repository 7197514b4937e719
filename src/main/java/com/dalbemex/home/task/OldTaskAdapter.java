/*
 * Binds a list of past tasks to rows showing a thumbnail, a title, the creation time and a badge
 * for the audit status. The list comes in through the setter and is held by reference, so the
 * owner must call notifyDataSetChanged after changing it. Row taps are passed to an optional
 * ItemClickListener together with the bean at that position.
 */
package com.dalbemex.home.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.home.repository.bean.reponse.HistoryTaskBean;
import com.dalbemex.home.view.BaseOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OldTaskAdapter extends RecyclerView.Adapter<OldTaskAdapter.ViewHolder> {

    /**
     * Shared with the owning activity, not copied; null makes getItemCount return 0.
     */
    private List<HistoryTaskBean> historyTaskBeanList;

    public List<HistoryTaskBean> getHistoryTaskBeanList() {
        return historyTaskBeanList;
    }

    public void setHistoryTaskBeanList(List<HistoryTaskBean> historyTaskBeanList) {
        this.historyTaskBeanList = historyTaskBeanList;
    }

    private Context mContext;

    public OldTaskAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_old_task_view, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are only filled when the list has items; otherwise the holder keeps whatever it
        // showed before.
        if (historyTaskBeanList != null && historyTaskBeanList.size() > 0) {
            final HistoryTaskBean historyTaskBean = historyTaskBeanList.get(position);

            // Locale.ENGLISH keeps the digits plain ASCII whatever the device language; the
            // pattern yields year-month-day, a space, then hour:minute.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm", Locale.ENGLISH);

            String sendDate;
            try {
                // Long.valueOf turns the creation time into epoch milliseconds for the formatter;
                // if that conversion or the formatting throws, for example on a non-numeric value,
                // the time is shown blank instead of crashing the bind.
                sendDate = df.format(Long.valueOf(historyTaskBean.getCreateAt()));
            } catch (Exception e) {
                sendDate = "";
            }

            holder.tv_task_time.setText(sendDate);
            holder.tv_task_title.setText(historyTaskBean.getName());
            // Status "0" gets a text prompt on the normal button background, while "1", "3" and
            // "2" each get an image-only badge with the text cleared. A code outside these four
            // leaves the badge as it was last set on this recycled holder.
            if (historyTaskBean.getAuditStatus().equals("0")) {
                holder.tvbtn_task_status.setText("待上传任务照片");
                holder.tvbtn_task_status.setBackgroundResource(R.mipmap.bg_btn_order_normal);
            } else if ("1".equals(historyTaskBean.getAuditStatus())) {
                holder.tvbtn_task_status.setText("");
                holder.tvbtn_task_status.setBackgroundResource(R.mipmap.bg_txt_sh1);
            } else if ("3".equals(historyTaskBean.getAuditStatus())) {
                holder.tvbtn_task_status.setText("");
                holder.tvbtn_task_status.setBackgroundResource(R.mipmap.bg_txt_sh2);
            } else if ("2".equals(historyTaskBean.getAuditStatus())) {
                holder.tvbtn_task_status.setText("");
                holder.tvbtn_task_status.setBackgroundResource(R.mipmap.bg_txt_sh3);
            }

            ImageLoader.getInstance().displayImage(historyTaskBean.getTaskThumbnail(), holder.tvic_task);

            // Loads the same thumbnail again, this time with the shared shopping-image display
            // options.
            ImageLoader.getInstance().displayImage(historyTaskBean.getTaskThumbnail(), holder.tvic_task, BaseOptions.getInstance().getShoppingImgOptions());

        }

        // The listener is set even when the list is empty, and it looks the bean up only at click
        // time, using the position captured at bind.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClickListener(historyTaskBeanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyTaskBeanList != null ? historyTaskBeanList.size() : 0;
    }

    /**
     * Looks up the row's child views once per inflated row, so later binds need no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View parentView;

        ImageView tvic_task;

        TextView tv_task_title;

        TextView tvbtn_task_status;

        TextView tv_task_time;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.parentView = view;
            tvic_task = (ImageView) view.findViewById(R.id.tvic_task);
            tv_task_title = (TextView) view.findViewById(R.id.tv_task_title);
            tvbtn_task_status = (TextView) view.findViewById(R.id.tvbtn_task_status);
            tv_task_time = (TextView) view.findViewById(R.id.tv_task_time);
        }

    }

    /**
     * Optional; when null, row taps do nothing.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the whole bean of the tapped row rather than its position.
     */
    public interface ItemClickListener {
        void onItemClickListener(HistoryTaskBean historyTaskBean);
    }
}
