/*
 * Adapter for LoadListener that makes onLoadStart a no-op, so subclasses implement only
 * onLoadFinish.
 */
package com.dalbemex.kernel.network;

/**
 * 完成监听器
 */
public abstract class AbsLoadListener implements LoadListener {
    @Override
    public void onLoadStart() {

    }
}
