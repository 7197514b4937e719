/*
 * Shows a one-line broadcast banner that rolls vertically: two stacked TextViews from an inflated
 * layout swap places every three seconds, one sliding up out of view while the other slides in
 * from below. setList prepares the items, and startScroll shows the first title and starts a
 * Handler loop whose Runnable reposts itself; stopScroll ends that loop. Tapping either TextView
 * opens a web page for the title at position and passes that item to an optional listener.
 */
package com.dalbemex.home.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.home.repository.bean.request.BroadcastBean;
import com.dalbemex.home.ui.activity.UrlActivity;

import java.util.List;

public class MyScrollTextView extends LinearLayout {

    /**
     * Start and end translationY values for the two TextViews, recomputed on every tick.
     */
    private int startY1;
    private int startY2;
    private int endY1;
    private int endY2;
    /**
     * Flips on every tick: true means TextView 1 leaves upwards while TextView 2 arrives, and
     * false means the reverse.
     */
    private boolean isShow = false;
    /**
     * Index of the item currently on screen; startActivity reads it to pick the page to open.
     */
    private int position = 0;
    /**
     * Slide distance in pixels, since translationY values are pixels.
     */
    private int offsetY = 100;
    private TextView mBannerTV1;
    private TextView mBannerTV2;
    private Handler handler;
    private Runnable runnable;
    Context mContext;
    private List<BroadcastBean> list;
    /**
     * Lets repeated startScroll calls post only one copy of the self-reposting Runnable.
     */
    private boolean hasPostRunnable = false;

    private BroadcastItemClickListener broadcastItemClickListener;
    public MyScrollTextView(Context context) {
        this(context, null);
        this.mContext =context;
    }

    public MyScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext =context;
    }

    public MyScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext =context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_notify_view, this);
        mBannerTV1 = view.findViewById(R.id.tv_notify);
        mBannerTV2 = view.findViewById(R.id.tv_notify1);

        mBannerTV1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity();
            }
        });
        mBannerTV2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity();
            }
        });

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                isShow = !isShow;
                // Wraps before reading because the last entry is the copy of item 0 added by
                // setList, so jumping back to index 0 shows the same title and the wrap can't be
                // seen. With [A, B, A]: tick 1 shows A→B (position 1), tick 2 shows B→A (position
                // 2), and tick 3 resets to 0 and shows A→B again.
                if (position == (list.size() - 1)) {
                    position = 0;
                }
                // The outgoing view gets the current title, and position then advances to the
                // incoming one. The outgoing view swaps each tick, so position++ sits on TextView
                // 1's line here and on TextView 2's line below.
                if (isShow) {
                    //开启滚动视图
                    mBannerTV1.setText(list.get(position++).getTitle());
                    mBannerTV2.setText(list.get(position).getTitle());

                } else {
                    //开启滚动视图
                    mBannerTV2.setText(list.get(position++).getTitle());
                    mBannerTV1.setText(list.get(position).getTitle());

                }
                //布局一滚动操作
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator translationY1 = ObjectAnimator.ofFloat(mBannerTV1, "translationY", startY1, endY1);
                translationY1.setDuration(300).start();
                //布局二滚动操作
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator translationY2 = ObjectAnimator.ofFloat(mBannerTV2, "translationY", startY2, endY2);
                translationY2.setDuration(300).start();
                // Reschedules itself, giving one slide every 3000 ms until stopScroll removes it.
                handler.postDelayed(this, 3000);
            }
        };
    }

    /**
     * Opens UrlActivity with the url and title of the item at position, which matches the title
     * last slid into view, then hands the same item to the listener if one is set.
     */
    private void startActivity(){
        if (list == null || list.isEmpty()) return;
        Intent intent = new Intent(mContext, UrlActivity.class);
        intent.putExtra("url",list.get(position).getH5Url());
        intent.putExtra("titleName",list.get(position).getTitle());
        mContext.startActivity(intent);

        if (broadcastItemClickListener != null){
            broadcastItemClickListener.onBroadcastItemClickListener(list.get(position));
        }
    }

    public List<BroadcastBean> getList() {
        return list;
    }

    /**
     * Stores the list itself, not a copy. When it has more than one item, a second reference to
     * the first item is appended to it, which the Runnable's wrap-around relies on. Playback
     * restarts from index 0.
     */
    public void setList(List<BroadcastBean> list) {
        this.list = list;
        position = 0;
        if (list.size() > 1) list.add(list.get(0));
    }

    /**
     * Needs setList first with a non-empty list. The first title goes on TextView 1 at once, and
     * only a list of two or more entries starts the loop; a single item stays still and any
     * pending loop is cancelled.
     */
    public void startScroll() {

        mBannerTV1.setText(list.get(0).getTitle());
        if (list.size() > 1) {
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }
        } else {
            stopScroll();
        }

    }

    /**
     * Removing the pending callback ends the loop, because the Runnable continues only by
     * reposting itself; clearing the flag lets startScroll post again.
     */
    public void stopScroll() {
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }

    public void setBroadcastItemClickListener(BroadcastItemClickListener broadcastItemClickListener) {
        this.broadcastItemClickListener = broadcastItemClickListener;
    }

    public interface BroadcastItemClickListener{
        void onBroadcastItemClickListener(BroadcastBean broadcastBean);
    }

}
