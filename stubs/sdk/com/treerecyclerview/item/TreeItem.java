// Stand-in for the tree-list library's TreeItem: one row holding its data object and the layout it binds.
package com.treerecyclerview.item;

import android.support.annotation.NonNull;

import com.treerecyclerview.base.ViewHolder;
import com.treerecyclerview.manager.ItemManager;

public abstract class TreeItem<D> {
    protected D data;
    private ItemManager itemManager;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public void setItemManager(ItemManager itemManager) {
        this.itemManager = itemManager;
    }

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(@NonNull ViewHolder holder);
}
