/*
 * Callback contract for a network request's start, success and failure.
 */
package com.dalbemex.home.interf;

public interface RequestData4NetListener<T> {
    public void onLoadStart();

    public void onRequestSuccData(Object result);

    public void onRequestErrData(Object result);
}
