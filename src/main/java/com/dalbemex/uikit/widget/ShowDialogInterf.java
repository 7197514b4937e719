/*
 * Contract for anything that can be shown and dismissed like a dialog.
 */
package com.dalbemex.uikit.widget;

/**
 * Description:显示隐藏弹框操作
 */

public interface ShowDialogInterf {

    public void show();

    public void dismiss();
}
