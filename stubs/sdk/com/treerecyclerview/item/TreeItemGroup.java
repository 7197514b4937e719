// Stand-in for the tree-list library's TreeItemGroup: a row whose children (built once from its data by
// initChildList) are shown below it while it is expanded.
package com.treerecyclerview.item;

import android.support.annotation.Nullable;

import com.treerecyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private boolean expand;
    private List<TreeItem> children;

    @Nullable
    protected abstract List<TreeItem> initChildList(D data);

    public List<TreeItem> getChildren() {
        if (children == null) {
            List<TreeItem> list = initChildList(data);
            children = list == null ? new ArrayList<>() : list;
        }
        return children;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        if (this.expand == expand) {
            return;
        }
        this.expand = expand;
        if (expand) {
            onExpand();
        }
        if (getItemManager() != null) {
            getItemManager().notifyDataChanged();
        }
    }

    /** Called when the group opens. */
    protected void onExpand() {
    }

    /** Called when the group row is tapped. */
    public void onClick(ViewHolder holder) {
    }
}
