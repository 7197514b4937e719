/*
 * Single callback telling a view whether to show its red spot.
 */
package com.dalbemex.mine.view.notify;

public interface NotifyRedSpotView {

    void showRedSpot(boolean isShow);
}
