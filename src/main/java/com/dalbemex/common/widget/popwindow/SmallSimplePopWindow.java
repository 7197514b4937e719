/*
 * Shows a small dropdown list of strings in a PopupWindow placed under an anchor view. The
 * constructor inflates the layout and connects a vertical RecyclerView to the nested adapter.
 * setData hands one list reference to both the popup and the adapter, and each show method sizes
 * the window from that list's length before placing it. A row tap goes from the row's click
 * listener to the adapter's listener, which dismisses the popup and then passes the row index to
 * the listener set with setOnItemClickListener.
 */
package com.dalbemex.common.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.uikit.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SmallSimplePopWindow extends PopupWindow {

    /**
     * Kept so the show methods can convert their fixed sizes through ViewUtils.dip2px each time
     * the popup is shown.
     */
    private Context mContext;
    private RecyclerView recyclerView;
    private ListAdater mListAdater;
    /**
     * Starts empty, so showing before setData gives a height of dip2px(0) plus dip2px(10), only
     * the padding.
     */
    private List<String> mDataLists = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    public SmallSimplePopWindow(Context mContext) {
        super();
        this.mContext = mContext;
        initView(mContext);
    }

    private void initView(Context mContext) {
        View view = View.inflate(mContext, R.layout.popwindow_layout, null);
        setContentView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A ColorDrawable of 0 is fully transparent, so the popup has a background without
        // painting anything behind its content.
        setBackgroundDrawable(new ColorDrawable(0x0000));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Consuming ACTION_OUTSIDE stops that event from reaching the popup's own touch handling;
        // every other event returns false and is handled normally.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mListAdater = new ListAdater(mContext);
        recyclerView.setAdapter(mListAdater);
        // Dismisses first and then reports the index, so the listener runs with the popup already
        // closing; with no listener set, a tap only dismisses.
        mListAdater.setOnItemClickListener(position -> {
            dismiss();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }

        });
    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Stores the caller's list itself in both places, so later changes to it affect the next
     * height calculation, while the rows only redraw on another setData.
     */
    public void setData(List<String> mDataLists) {
        this.mDataLists = mDataLists;
        mListAdater.setData(mDataLists);
    }

    /**
     * Height is 37 per item plus 10, each through dip2px, so three items give dip2px(111) +
     * dip2px(10); width is fixed at dip2px(87). The y offset is the anchor's top in the window
     * plus its height plus dip2px(2), so the popup opens just below the anchor, and with
     * Gravity.RIGHT the x offset of dip2px(12) is measured in from the right edge.
     */
    public void showPopWindow(View v){
        int popWindowHeight = ViewUtils.dip2px(mContext, 37 * mDataLists.size()) + ViewUtils.dip2px(mContext,10);
        int[] location = new int[2];
        int[] offset = new int[2];
        v.getLocationInWindow(location);
        this.setWidth(ViewUtils.dip2px(mContext, 87));
        this.setHeight(popWindowHeight);

        //在这里初始化popWindow的状态
        update();

        //设置偏移
        offset[0] = ViewUtils.dip2px(mContext, 12);
        offset[1] = location[1] + v.getHeight() + ViewUtils.dip2px(mContext, 2);

        showAtLocation(v, Gravity.TOP | Gravity.RIGHT, offset[0], offset[1]);
    }

    /**
     * Uses the same sizing and vertical placement as the one-argument version, but the caller
     * picks the gravity, which also decides which edge the fixed x offset is measured from.
     */
    public void showPopWindow(View v, int gravity){
        int popWindowHeight = ViewUtils.dip2px(mContext, 37 * mDataLists.size()) + ViewUtils.dip2px(mContext,10);
        int[] location = new int[2];
        int[] offset = new int[2];
        v.getLocationInWindow(location);
        this.setWidth(ViewUtils.dip2px(mContext, 87));
        this.setHeight(popWindowHeight);

        //在这里初始化popWindow的状态
        update();

        //设置偏移
        offset[0] = ViewUtils.dip2px(mContext, 12);
        offset[1] = location[1] + v.getHeight() + ViewUtils.dip2px(mContext, 2);

        showAtLocation(v, gravity, offset[0], offset[1]);
    }
    /**
     * Here xoff and yoff also pass through dip2px, so they are in the same units as the fixed 12
     * and 2 of the other overloads; yoff is still added below the anchor's bottom edge.
     */
    public void showPopWindow(View v, int gravity, int xoff, int yoff){
        int popWindowHeight = ViewUtils.dip2px(mContext, 37 * mDataLists.size()) + ViewUtils.dip2px(mContext,10);
        int[] location = new int[2];
        int[] offset = new int[2];
        v.getLocationInWindow(location);
        this.setWidth(ViewUtils.dip2px(mContext, 87));
        this.setHeight(popWindowHeight);

        //在这里初始化popWindow的状态
        update();

        //设置偏移
        offset[0] = ViewUtils.dip2px(mContext, xoff);
        offset[1] = location[1] + v.getHeight() + ViewUtils.dip2px(mContext, yoff);

        showAtLocation(v, gravity, offset[0], offset[1]);
    }


    /**
     * Binds each string to a row and reports taps by position through its own listener interface,
     * which the popup fills in.
     */
    private static class ListAdater extends RecyclerView.Adapter<ListAdater.ViewHolder> {

        private Context mContext;
        private List<String> dataList = new ArrayList<>();
        private OnItemClickListener mOnItemClickListener;

        public ListAdater(Context context) {
            this.mContext = context;
        }

        /**
         * Replaces the list reference and redraws every row without diffing.
         */
        public void setData(List<String> mDataLists) {
            this.dataList = mDataLists;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.adapter_list_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The lambda captures the position being bound, so the reported index is that row's
            // index at bind time.
            String data = dataList.get(position);
            holder.tvContent.setText(data);
            holder.llCoin.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.itemClickListener(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * An index outside the current list throws IndexOutOfBoundsException, as List.get does.
         */
        public String getItem(int pisition) {
            return dataList.get(pisition);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvContent;
            private LinearLayout llCoin;

            public ViewHolder(View itemView) {
                super(itemView);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                llCoin = (LinearLayout) itemView.findViewById(R.id.ll_coin);
            }
        }

        public interface OnItemClickListener {
            void itemClickListener(int position);
        }
    }


    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Reads from the adapter's list, which is the list last passed to setData.
     */
    public String getItem(int position) {
        return mListAdater.getItem(position);
    }

}
