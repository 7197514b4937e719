/*
 * Extends the library's tree adapter only to carry a DropPoliceIView that item views fetch with
 * getIView(). The field is null until setIView is called, so it must be set before any row uses
 * it.
 */
package com.dalbemex.mine.adapter;

import android.content.Context;

import com.dalbemex.mine.view.police.DropPoliceIView;
import com.treerecyclerview.adapter.TreeRecyclerType;

/**
 * 掉线报警的树形列表：行里的开关和时间选项通过 getIView() 交给页面处理。
 */
public class TreeRecyclerAdapter extends com.treerecyclerview.adapter.TreeRecyclerAdapter {
    private DropPoliceIView iView;

    public TreeRecyclerAdapter(TreeRecyclerType type, Context context) {
        super(type, context);
    }

    public void setIView(DropPoliceIView iView) {
        this.iView = iView;
    }

    public DropPoliceIView getIView() {
        return iView;
    }
}
