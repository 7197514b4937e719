// Stand-in for the tree-list library's ItemHelperFactory: one item of the given class (public no-arg
// constructor) per data object. The parent group reaches its children through initChildList, so the
// items do not keep it.
package com.treerecyclerview.factory;

import com.treerecyclerview.item.TreeItem;
import com.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {

    @SuppressWarnings("unchecked")
    public static List<TreeItem> createTreeItemList(List<?> list, Class<? extends TreeItem> itemClass, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object data : list) {
            try {
                TreeItem item = itemClass.newInstance();
                item.setData(data);
                items.add(item);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException(itemClass + " needs a public no-arg constructor", e);
            }
        }
        return items;
    }
}
