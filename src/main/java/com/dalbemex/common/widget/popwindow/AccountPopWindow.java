/*
 * Drop-down list of User accounts shown next to an anchor view, with one username per RecyclerView
 * row. setData gives the same list to both the window and its adapter; the window uses it only to
 * size the popup, so setData must run before showPopWindow. A row click goes from the adapter's
 * listener to this window, which dismisses itself and then passes the position to the outside
 * ItemClickListener. getItem reads the adapter's list at that position.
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
import com.dalbemex.kernel.data.storage.bean.User;
import com.dalbemex.uikit.utils.ViewUtils;

import java.util.ArrayList;

public class AccountPopWindow extends PopupWindow {

    private RecyclerView recyclerView;
    private Context mContext;
    /**
     * Used only for its size when the popup height is worked out; after setData it is the same
     * list object the adapter holds.
     */
    private ArrayList<User> mDataLists = new ArrayList<>();
    private ListAdater mListAdater;
    private ItemClickListener mItemClickListener;


    public AccountPopWindow(Context context) {
        super();
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.popwindow_layout, null);//引入弹窗布局
        setContentView(rootView);
        recyclerView = rootView.findViewById(R.id.recyclerView);


        //设置弹窗内可点击
        setFocusable(true);
        //设置弹窗外可点击
        setOutsideTouchable(true);
        // A transparent background; on older releases PopupWindow needs a background before
        // touches outside it or back presses can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);

        // ACTION_OUTSIDE is consumed here, before the popup's own touch handling sees it; every
        // other event passes on because false is returned.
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
        // The popup is dismissed before the position is forwarded, so the item listener runs with
        // the popup already closing.
        mListAdater.setOnItemClickListener(position -> {
            this.dismiss();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }
        });

    }


    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setData(ArrayList<User> list) {
        this.mDataLists = list;
        mListAdater.setData(list);
    }

    /**
     * The height is 37 dp per account plus 10 dp, so three accounts give 111 + 10 = 121 dp,
     * converted to pixels. With TOP|RIGHT gravity, x is 12 dp in from the right edge and y is 2 dp
     * below the anchor's bottom, in window coordinates.
     */
    public void showPopWindow(View view) {
        int btmHeight = ViewUtils.dip2px(mContext, 10);
        int viewHeight = ViewUtils.dip2px(mContext, mDataLists.size() * 37);
        int longHeight = viewHeight + btmHeight;

        int[] viewLocation = new int[2];
        int[] xy = new int[2];

        view.getLocationInWindow(viewLocation);

        this.setWidth(ViewUtils.dip2px(mContext, 87));
        this.setHeight(longHeight);

        // update() applies the new width and height if the popup is already showing.
        this.update();

        xy[0] = ViewUtils.dip2px(mContext, 12);
        xy[1] = viewLocation[1] + view.getHeight() + ViewUtils.dip2px(mContext, 2);
        this.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, xy[0], xy[1]);
    }


    /**
     * Same size and offsets as the method above, but the caller picks the gravity, which decides
     * which edges the x and y offsets are measured from.
     */
    public void showPopWindow(View view, int  gravity) {
        int btmHeight = ViewUtils.dip2px(mContext, 10);
        int viewHeight = ViewUtils.dip2px(mContext, mDataLists.size() * 37);
        int longHeight = viewHeight + btmHeight;

        int[] viewLocation = new int[2];
        int[] xy = new int[2];

        view.getLocationInWindow(viewLocation);

        this.setWidth(ViewUtils.dip2px(mContext, 87));
        this.setHeight(longHeight);

        this.update();

        xy[0] = ViewUtils.dip2px(mContext, 12);
        xy[1] = viewLocation[1] + view.getHeight() + ViewUtils.dip2px(mContext, 2);
        this.showAtLocation(view, gravity, xy[0], xy[1]);
    }

    /**
     * From six accounts on, the list height is fixed at 222 dp (six rows of 37). Ten accounts give
     * 222 + 10 = 232 dp. xCoor is used as raw pixels, while yCoor is treated as dp and added below
     * the anchor's bottom.
     */
    public void showPopWindow(View view, int gravity, int xCoor, int yCoor) {
        int btmHeight = ViewUtils.dip2px(mContext, 10);
        int viewHeight;
        int longHeight;
        if (mDataLists.size() >= 6) {
            viewHeight = ViewUtils.dip2px(mContext, 222);
            longHeight = viewHeight + btmHeight;
        } else {
            viewHeight = ViewUtils.dip2px(mContext, mDataLists.size() * 37);
            longHeight = viewHeight + btmHeight;
        }

        int[] viewLocation = new int[2];
        int[] xy = new int[2];

        view.getLocationInWindow(viewLocation);

        this.setWidth(ViewUtils.dip2px(mContext, 87));
        this.setHeight(longHeight);

        this.update();

        xy[0] = xCoor;
        xy[1] = viewLocation[1] + view.getHeight() + ViewUtils.dip2px(mContext, yCoor);
        this.showAtLocation(view, gravity, xy[0], xy[1]);
    }

    /**
     * Throws IndexOutOfBoundsException if the position is outside the current list.
     */
    public User getItem(int position) {
        return mListAdater.getItem(position);
    }

    /**
     * 适配器
     */
    private static class ListAdater extends RecyclerView.Adapter<ListAdater.ViewHolder> {
        private Context mContext;
        /**
         * It starts empty and setData replaces it by reference, so getItemCount is 0 until data
         * arrives.
         */
        private ArrayList<User> dataList = new ArrayList<>();
        private OnItemClickListener mOnItemClickListener;

        public void setData(ArrayList<User> list) {
            this.dataList = list;
            this.notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.mOnItemClickListener = itemClickListener;
        }

        public ListAdater(Context context) {
            this.mContext = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with no parent, so the layout params of its XML root are not
            // resolved against the RecyclerView.
            View view = View.inflate(mContext, R.layout.adapter_list_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            User user = dataList.get(position);
            holder.tvContent.setText(user.getUsername());

            // The listener captures the position given at bind time. notifyDataSetChanged in
            // setData rebinds the visible rows, and that refreshes it.
            holder.llCoin.setOnClickListener(v -> {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.itemClickListener(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public User getItem(int position) {
            return dataList.get(position);
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvContent;
            private LinearLayout llCoin;

            public ViewHolder(View view) {
                super(view);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                llCoin = (LinearLayout) view.findViewById(R.id.ll_coin);
            }
        }

        public interface OnItemClickListener {
            void itemClickListener(int position);
        }
    }
}
