package com.dalbemex.kernel.network;

/**
 * 刷新完成监听器
 */
public interface LoadListener {
    /**
     * 完成时返回的方法
     *
     * @param parameter 需要传递的参数
     */
    public void onLoadFinish(Object parameter);

    /**
     * 数据开始加载时执行的方法
     */
    public void onLoadStart();

}
