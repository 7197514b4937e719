/*
 * Bottom sheet for choosing one string option and confirming it, with the host Activity dimmed
 * while the sheet is open. The window and its inner adapter share itemPosition and textViews. A
 * bind colours the selected row color_ff8832 and the others color_666666, and a row click repaints
 * every remembered label color_666666 before colouring the clicked one. Confirm dismisses the
 * sheet and passes itemPosition to OnConfirmClickListener, and any dismissal restores the
 * Activity's alpha to 1. itemPosition starts at 0, so the first row begins selected.
 */
package com.dalbemex.common.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.R;

import java.util.ArrayList;
import java.util.List;

public class GroupingPopWindow extends PopupWindow {

    private RecyclerView recyclerView;
    private TextView btnConfirm;
    /**
     * It must be an Activity because backgroundAlpha changes that Activity's window.
     */
    private Activity mContext;
    private List<String> mDataLists = new ArrayList<>();
    private ListAdater mListAdater;
    public OnConfirmClickListener onConfirmClickListener;

    /**
     * Each row label that has been bound, kept so a click can reset all of them; a recycled label
     * is added only once.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Index of the chosen row. Binding reads it, clicks write it, and confirm reports it.
     */
    private int itemPosition;

    public GroupingPopWindow(Activity context) {
        super();
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.grouping_popwindow_layout, null);//引入弹窗布局
        setContentView(rootView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        btnConfirm = rootView.findViewById(R.id.btn_confirm);

        //设置弹窗内可点击
        setFocusable(true);
        //设置弹窗外可点击
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);

        // The size is fixed once here: full screen width, and a height that fits the content.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        //recyclerView start
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        mListAdater = new ListAdater(mContext);
        recyclerView.setAdapter(mListAdater);

        // Restores full opacity on any kind of dismissal; this pairs with the 0.5 that
        // showPopWindow sets.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal runs first, so the Activity is back to full opacity before the
                // listener gets the position.
                GroupingPopWindow.this.dismiss();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(itemPosition);
                }
            }
        });
    }


    /**
     * Sets the alpha of the whole Activity window and adds FLAG_DIM_BEHIND. A value of 0.5 fades
     * the window by half and 1 restores it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onClick(int position);
    }


    /**
     * The adapter receives the same list object, and itemPosition is kept across calls.
     */
    public void setData(List<String> list) {
        this.mDataLists = list;
        mListAdater.setData(list);
    }

    /**
     * Dims the Activity first, then shows the sheet centred along the bottom edge with no offset.
     */
    public void showPopWindow(View view) {
        backgroundAlpha(mContext, 0.5f);
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Throws IndexOutOfBoundsException if the position is outside the current list.
     */
    public String getItem(int position) {
        return mListAdater.getItem(position);
    }

    /**
     * 适配器
     */
    private class ListAdater extends RecyclerView.Adapter<ListAdater.ViewHolder> {
        private Context mContext;
        private List<String> dataList = new ArrayList<>();

        public void setData(List<String> list) {
            this.dataList = list;
            this.notifyDataSetChanged();
        }

        public ListAdater(Context context) {
            this.mContext = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.adapter_grouping_list_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String name = dataList.get(position);
            holder.tvContent.setText(name);
            // The adapter is an inner class, so it can record each bound label in the window's
            // textViews and read itemPosition.
            if (!textViews.contains(holder.tvContent)) textViews.add(holder.tvContent);
            // The colour is set again on every bind because rows are recycled; with itemPosition
            // 2, only row 2 gets color_ff8832.
            holder.tvContent.setTextColor(mContext.getResources().getColor(position == itemPosition ? R.color.color_ff8832 : R.color.color_666666));
            holder.llItem.setOnClickListener(v -> {
                // A click only changes the selection; nothing is reported until confirm is
                // pressed.
                itemPosition = position;

                for (TextView textView : textViews) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                }
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_ff8832));
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public String getItem(int position) {
            return dataList.get(position);
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvContent;
            private RelativeLayout llItem;

            public ViewHolder(View view) {
                super(view);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                llItem = (RelativeLayout) view.findViewById(R.id.ll_item_view);
            }
        }
    }
}
