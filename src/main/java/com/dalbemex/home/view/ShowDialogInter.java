/*
 * Declares show and dismiss for objects that control a dialog's visibility.
 */
package com.dalbemex.home.view;

public interface ShowDialogInter {
    /**
     * 展示对话框
     */
    public void show();

    /**
     * 隐藏或取消对话框
     */
    public void dismiss();
}
