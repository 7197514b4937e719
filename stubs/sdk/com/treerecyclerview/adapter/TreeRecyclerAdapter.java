// Stand-in for the tree-list library's TreeRecyclerAdapter: a RecyclerView adapter over the visible
// rows of an ItemManager (each group, then its children while it is expanded).
// The row's layout id is its view type; a tap on a group row goes to the group's onClick.
package com.treerecyclerview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.treerecyclerview.base.ViewHolder;
import com.treerecyclerview.item.TreeItem;
import com.treerecyclerview.item.TreeItemGroup;
import com.treerecyclerview.manager.ItemManager;

public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final ItemManager itemManager;

    public TreeRecyclerAdapter(TreeRecyclerType type, Context context) {
        this.context = context;
        this.itemManager = new ItemManager(this);
    }

    public Context getContext() {
        return context;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    @Override
    public int getItemViewType(int position) {
        return itemManager.getShownItems().get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TreeItem item = itemManager.getShownItems().get(position);
        if (item instanceof TreeItemGroup) {
            holder.itemView.setOnClickListener(v -> ((TreeItemGroup) item).onClick(holder));
        } else {
            holder.itemView.setOnClickListener(null);
        }
        item.onBindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return itemManager.getShownItems().size();
    }
}
