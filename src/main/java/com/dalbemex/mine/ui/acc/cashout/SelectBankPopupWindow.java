/*
 * Wraps a PopupWindow holding a list of banks that drops down beneath an anchor view; the activity
 * fills chaptersAdapter, calls show, then attaches its own item click listener to listView.
 */
package com.dalbemex.mine.ui.acc.cashout;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.home.Utils;

public class SelectBankPopupWindow {
    private View            parent;
    private PopupWindow     window;
    private Activity        activity;
    protected TextView      tvTitle;
    protected ListView      listView;
    /**
     * Left as a raw type so the activity can hand it a BankBean list; the adapter's rows cast
     * elements to BankBean.
     */
    protected BankChaptersAdapter chaptersAdapter;

    public SelectBankPopupWindow(Activity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
        onCreateView();
    }

    protected void onCreateView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popwindow_bank_chapter, null);
        tvTitle = (TextView) layout.findViewById(R.id.popupwindow_videoplayer_title);
        listView = (ListView) layout.findViewById(R.id.popupwindow_videoplayer_list);
        // Fixed size: 180 dp wide and 249 dp tall, converted to pixels for this screen.
        window = new PopupWindow(layout, Utils.dip2px(activity, 180.f),Utils.dip2px(activity, 250f-1.0f));

        chaptersAdapter = new BankChaptersAdapter<String>(activity);
        listView.setAdapter(chaptersAdapter);
        window.update();
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // Together with setOutsideTouchable, a non-null background lets a tap outside the popup
        // close it.
        window.setBackgroundDrawable(new BitmapDrawable());
        layout.setFocusableInTouchMode(true);

    }


    protected void setNevigationAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void show() {
        if (window == null) {
            onCreateView();
        }
        window.showAsDropDown(parent);
    }

    public void dismiss() {
        // Does nothing when the popup is already closed.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShow() {
        return window != null && window.isShowing();
    }
}
