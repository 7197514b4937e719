/*
 * RecyclerView adapter for Friends rows. While it has no data it shows a single full-width empty
 * placeholder. One isEmptyData flag, kept by setDatas and addDatas, decides the view type for
 * every position. getItemCount reports 1 for an empty list, so the placeholder has a slot. Binding
 * only sets a background colour that alternates with position.
 */
package com.dalbemex.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.mine.repository.user.bean.Friends;
import com.dalbemex.uikit.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private List<Friends> dataList = new ArrayList<>();
    private Context mContext;
    /**
     * Starts true so that a new adapter shows the placeholder. getItemViewType reads only this
     * flag, so it must agree with whether dataList is empty.
     */
    private boolean isEmptyData = true;
    private final int TYPE_FRIENDS_HOLDER = 1;
    private final int TYPE_EMPTY_VIEW_HOLDER = 2;
    public FriendsAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addDatas calls change that same
     * list. A null argument throws at data.size().
     */
    public void  setDatas(List<Friends> data){
        if (data.size() > 0 ){
            isEmptyData = false;
        }else {
            isEmptyData= true;
        }
        this.dataList = data;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // For an empty list, one row is reported so the empty layout can sit at position 0.
        if (dataList.size() == 0){
            return 1;
        }
        return dataList.size();
    }
    public void addDatas(List<Friends> data){
        // The flag becomes false if either the incoming items or the current list is non-empty.
        // For example, adding 0 items to 3 existing ones keeps it false.
        if (data.size() > 0 || dataList.size() > 0){
            isEmptyData = false;
        }else {
            isEmptyData= true;
        }
        this.dataList.addAll(data);
        notifyDataSetChanged();
    }

    public List<Friends> getData(){
        if (dataList == null){
            return new ArrayList<>();
        }

        return dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The same type is returned for every position, so the list is either all placeholder or
        // all friend rows.
        return isEmptyData ? TYPE_EMPTY_VIEW_HOLDER : TYPE_FRIENDS_HOLDER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FRIENDS_HOLDER:return new ViewHodler(View.inflate(mContext, R.layout.adapter_friend_item,null));
            case TYPE_EMPTY_VIEW_HOLDER:return new EmptyView(View.inflate(mContext,R.layout.empty_layout,null));
        }
        // Falls back to a friend row for any view type not matched above.
        return new ViewHodler(View.inflate(mContext, R.layout.adapter_friend_item,null));
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHodler){
            // Even positions (0, 2, 4) get color_ffffff and odd positions get color_fafafa, which
            // gives striped rows.
            if (position % 2 == 0){
                ((ViewHodler) holder).llbg.setBackgroundResource(R.color.color_ffffff);
            }else {
                ((ViewHodler) holder).llbg.setBackgroundResource(R.color.color_fafafa);
            }
        }
    }
    class EmptyView extends RecyclerView.ViewHolder{
        private RelativeLayout rlRootView;
        public EmptyView(View itemView) {
            super(itemView);
            rlRootView = itemView.findViewById(R.id.rl_root_view);
            // Replaces the layout's own params with a full-width layout whose height comes from
            // ViewUtils.getScreenWidth.
            rlRootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewUtils.getScreenWidth(AcceleratorApplication.getContext().getApplicationContext())));
        }
    }
    class  ViewHodler extends  RecyclerView.ViewHolder{
       private LinearLayout llbg;
        private TextView tvUser;
        private TextView tvTime;
        public ViewHodler(View itemView) {
            super(itemView);
            llbg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            tvUser = (TextView) itemView.findViewById(R.id.tv_friends_user);
            tvTime = (TextView) itemView.findViewById(R.id.tv_friends_time);
        }
    }
}
