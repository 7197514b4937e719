/*
 * RecyclerView adapter for Notify messages. Each row shows title, content, creation date and a
 * status marker, and taps go to a listener. One isEmptyData flag, set by setDatas, addDatas and
 * dataClear, decides for every position whether the empty placeholder or a message row is used.
 * getItemCount returns 1 for an empty list so that placeholder has a slot. Binding indexes mdata
 * by position, so it relies on the flag being false only when the list has items.
 */
package com.dalbemex.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.mine.repository.notify.bean.Notify;
import com.dalbemex.uikit.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @descript:消息通知
 */

public class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Notify> mdata = new ArrayList<>();
    /**
     * Must be set before rows are tapped, because the click handler calls it with no null check.
     */
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Starts true to match the initially empty list. getItemViewType consults nothing else.
     */
    private boolean isEmptyData = true;
    private final int TYPE_MESSAGEVIEW_HOLDER = 1;
    private final int TYPE_EMPTY_VIEW_HOLDER = 2;

    public interface OnItemClickListener {
        public void onItemClick(Notify guideBean, int position);
    }

    public MessagesAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Keeps the passed list itself, not a copy, so dataClear and addDatas later modify the
     * caller's list. A null argument throws at data.size().
     */
    public void setDatas(List<Notify> data) {
        if (data.size() > 0) {
            isEmptyData = false;
        } else {
            isEmptyData = true;
        }
        this.mdata = data;
        notifyDataSetChanged();


    }

    public List<Notify> getData() {
        if (mdata == null) {
            return new ArrayList<>();
        }
        return mdata;
    }

    /**
     * Empties the current list in place and switches back to the placeholder view.
     */
    public void dataClear() {
        mdata.clear();
        isEmptyData = true;
        notifyDataSetChanged();
    }

    public void addDatas(List<Notify> data) {
        // Stays non-empty if either side has items. For example, 0 new plus 2 existing leaves the
        // flag false.
        if (data.size() > 0 || this.mdata.size() > 0) {
            isEmptyData = false;
        } else {
            isEmptyData = true;
        }
        this.mdata.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyData ? TYPE_EMPTY_VIEW_HOLDER : TYPE_MESSAGEVIEW_HOLDER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from the adapter-wide flag, so one notifyDataSetChanged swaps every
        // row between placeholder and message layouts.
        switch (viewType) {
            case TYPE_MESSAGEVIEW_HOLDER:
                return new ViewHolder(View.inflate(mContext, R.layout.messages_notify_item, null));
            case TYPE_EMPTY_VIEW_HOLDER:
                return new EmptyView(View.inflate(mContext, R.layout.empty_layout, null));
        }
        // Any unmatched view type falls back to a message row.
        return new ViewHolder(View.inflate(mContext, R.layout.messages_notify_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Only reached when isEmptyData is false; with an empty list the single row is an
            // EmptyView, so this get is skipped.
            final Notify notify = mdata.get(position);
            viewHolder.tvTitle.setText(notify.getTitle());
            viewHolder.tvContent.setText(notify.getContent());
            viewHolder.tvTime.setText(notify.getCreateDate());
            // The marker is visible only when status is 0. Any other status hides it and removes
            // its space with GONE.
            viewHolder.ivStats.setVisibility(notify.getStatus() == 0 ? View.VISIBLE : View.GONE);
            viewHolder.rlItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the item and position captured when this row was last bound.
                    onItemClickListener.onItemClick(notify, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row is reported for an empty list, so the placeholder appears at position 0.
        if (mdata.size() == 0) {
            return 1;
        }
        return mdata.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so an item's id changes if it moves.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        ImageView ivStats;
        RelativeLayout rlItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivStats = itemView.findViewById(R.id.iv_stats);
            rlItemView = itemView.findViewById(R.id.itemView);
        }
    }

    class EmptyView extends RecyclerView.ViewHolder {
        private RelativeLayout rlRootView;

        public EmptyView(View itemView) {
            super(itemView);
            rlRootView = itemView.findViewById(R.id.rl_root_view);
            // Forces full width, with a height taken from ViewUtils.getScreenWidth, in place of
            // the inflated layout's params.
            rlRootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getScreenWidth(AcceleratorApplication.getContext().getApplicationContext())));
        }
    }
}
