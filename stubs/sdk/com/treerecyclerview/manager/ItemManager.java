// Stand-in for the tree-list library's item manager: holds the top-level items and works out the rows
// shown (each item, then the children of an expanded group, depth first).
package com.treerecyclerview.manager;

import com.treerecyclerview.adapter.TreeRecyclerAdapter;
import com.treerecyclerview.item.TreeItem;
import com.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemManager {
    private final TreeRecyclerAdapter adapter;
    private List<TreeItem> items = new ArrayList<>();
    private final List<TreeItem> shown = new ArrayList<>();

    public ItemManager(TreeRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public TreeRecyclerAdapter getAdapter() {
        return adapter;
    }

    public void replaceAllItem(List<TreeItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataChanged();
    }

    public List<TreeItem> getShownItems() {
        return shown;
    }

    public void notifyDataChanged() {
        shown.clear();
        addShown(items);
        adapter.notifyDataSetChanged();
    }

    private void addShown(List<TreeItem> list) {
        for (TreeItem item : list) {
            item.setItemManager(this);
            shown.add(item);
            if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
                addShown(((TreeItemGroup) item).getChildren());
            }
        }
    }
}
