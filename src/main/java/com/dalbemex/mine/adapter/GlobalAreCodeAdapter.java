/*
 * RecyclerView adapter that lists GlobalAreCode entries as a name plus a "+"-prefixed code, and
 * reports taps to a listener. An isEmptyData flag, kept in step by setDatas, addDatas and
 * dataClear, picks the view type for every position. getItemCount reports one row for an empty
 * list so the full-width placeholder can appear. Binding reads mdata by position, so the flag and
 * the list must agree before any rebind.
 */
package com.dalbemex.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.kernel.data.storage.bean.GlobalAreCode;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GlobalAreCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GlobalAreCode> mdata = new ArrayList<>();
    /**
     * Must be set before any row is tapped, because onClick calls it without a null check.
     */
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Starts true to match the empty initial list; it is the only input to getItemViewType.
     */
    private boolean isEmptyData = true;
    private final int TYPE_GLOVAL_ARE_CODE_HOLDER = 1;
    private final int TYPE_EMPTY_VIEW_HOLDER = 2;

    public interface OnItemClickListener {
        public void onItemClick(GlobalAreCode guideBean, int position);
    }

    public GlobalAreCodeAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Stores the caller's list itself rather than a copy, so dataClear and addDatas later change
     * that same list.
     */
    public void setDatas(List<GlobalAreCode> data) {
        if (data.size() > 0) {
            isEmptyData = false;
        } else {
            isEmptyData = true;
        }
        this.mdata = data;
        notifyDataSetChanged();
    }

    public List<GlobalAreCode> getData() {
        if (mdata == null) {
            return new ArrayList<>();
        }
        return mdata;
    }

    /**
     * Clears the current list in place, which empties the caller's list if it came from setDatas,
     * and switches back to the placeholder.
     */
    public void dataClear() {
        mdata.clear();
        isEmptyData = true;
        notifyDataSetChanged();
    }

    public void addDatas(List<GlobalAreCode> data) {
        // The flag goes false if either the new items or the existing ones are non-empty. For
        // example, adding 0 to 5 existing keeps it false.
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
        return isEmptyData ? TYPE_EMPTY_VIEW_HOLDER : TYPE_GLOVAL_ARE_CODE_HOLDER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_GLOVAL_ARE_CODE_HOLDER:
                return new ViewHolder(View.inflate(mContext, R.layout.global_are_code_item, null));
            case TYPE_EMPTY_VIEW_HOLDER:
                return new EmptyView(View.inflate(mContext, R.layout.empty_layout, null));
        }
        return new ViewHolder(View.inflate(mContext, R.layout.global_are_code_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Reached only while isEmptyData is false, so a non-empty list with the flag still
            // true would never bind rows.
            final GlobalAreCode globalAreCode = mdata.get(position);
            viewHolder.tvName.setText(globalAreCode.getNationName());
            // The prefix is shown with a leading plus, so "44" becomes "+44". When
            // RegexUtils.isNullOrEmpty reports the prefix as missing, the text is blank.
            viewHolder.tvCode.setText(RegexUtils.isNullOrEmpty(globalAreCode.getPrefix()) ? "" : "+" + globalAreCode.getPrefix());
            viewHolder.rlItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the item and position captured when this row was bound.
                    onItemClickListener.onItemClick(globalAreCode, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list reports one row, for the placeholder at position 0.
        if (mdata.size() == 0) {
            return 1;
        }
        return mdata.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCode;
        RelativeLayout rlItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvCode = itemView.findViewById(R.id.tvCode);
            rlItemView = itemView.findViewById(R.id.rlItemView);
        }
    }

    class EmptyView extends RecyclerView.ViewHolder {
        private RelativeLayout rlRootView;

        public EmptyView(View itemView) {
            super(itemView);
            rlRootView = itemView.findViewById(R.id.rl_root_view);
            // The placeholder takes full width, with its height from ViewUtils.getScreenWidth,
            // replacing the layout's own params.
            rlRootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getScreenWidth(AcceleratorApplication.getContext().getApplicationContext())));
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so ids move with positions rather than following an item.
        return position;
    }
}
