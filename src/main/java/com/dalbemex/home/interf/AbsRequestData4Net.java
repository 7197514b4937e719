/*
 * Base listener with empty start and error callbacks; subclasses implement only success.
 */
package com.dalbemex.home.interf;

public abstract class AbsRequestData4Net implements RequestData4NetListener {
    @Override
    public void onLoadStart() {

    }

    @Override
    public abstract void onRequestSuccData(Object result);

    @Override
    public void onRequestErrData(Object result) {

    }
}
