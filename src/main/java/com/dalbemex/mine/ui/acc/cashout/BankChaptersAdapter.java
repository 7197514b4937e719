/*
 * Supplies the rows of the bank drop-down list: each row shows one bank name taken from the held
 * list, and the owner must call notifyDataSetChanged after replacing the data.
 */
package com.dalbemex.mine.ui.acc.cashout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbemex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : adapter of the bank list
 * </pre>
 */
public class BankChaptersAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;
    private int currentPosition=0;

    public BankChaptersAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference rather than copying it and does not refresh the view,
     * so CashOutActivity calls notifyDataSetChanged right after.
     */
    public void setListData(List<T> list, int currentPosition) {
        this.list = list;
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    public void setCurrentPosition(int position){
        this.currentPosition=position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every element is cast to BankBean below regardless of T, so the list must hold BankBean
        // objects.
        T t = list.get(i);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bank_chapters, null);
            TextView tvTitle = view.findViewById(R.id.item_videoplayer_chapters_content);
            // The title TextView is kept as the tag so a recycled row skips the lookup.
            view.setTag(tvTitle);
        }
        TextView tv = (TextView) view.getTag();

        tv.setText(((BankBean) t).getBank_name());

        return view;
    }
}
