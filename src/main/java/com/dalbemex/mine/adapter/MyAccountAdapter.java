/*
 * ListView adapter that shows each User account as three text columns, reusing row views through a
 * holder stored in the view's tag. Data arrives through setMdata, and getView reads it by
 * position.
 */
package com.dalbemex.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.kernel.data.storage.bean.User;

import java.util.List;

public class MyAccountAdapter extends BaseAdapter {
    /**
     * Null until setMdata is called, so getCount, getItem and getView all throw if the list is
     * shown first.
     */
    private List<User> mdata;
    private Context context;
    static class ViewHolder{
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
    }

    public MyAccountAdapter(Context context){
        this.context = context;
    }

    /**
     * Only swaps the reference; it does not call notifyDataSetChanged, so the caller must refresh
     * the list view.
     */
    public void setMdata(List<User> mdata) {
        this.mdata = mdata;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User user = mdata.get(position);
        ViewHolder viewHolder;
        // A new row is inflated and its holder attached as the tag. A recycled row reuses its tag,
        // so no view lookups are repeated.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.myccount_adapter_item,null);
            viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Main accounts (isMain equal to 1) get the suffix "（主）" after the username; all others
        // show the username alone.
        viewHolder.tv_1.setText(user.getIsMain() == 1?user.getUsername()+"（主）":user.getUsername());
        viewHolder.tv_2.setText(user.getBTC());
        viewHolder.tv_3.setText(user.getKBB());
        return convertView;
    }
}
