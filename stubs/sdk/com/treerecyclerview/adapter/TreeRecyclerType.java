// Stand-in for the tree-list library's TreeRecyclerType (the library is not served by any registry).
// SHOW_EXPAND: a group shows its children while it is expanded.
package com.treerecyclerview.adapter;

public enum TreeRecyclerType {
    SHOW_EXPAND
}
