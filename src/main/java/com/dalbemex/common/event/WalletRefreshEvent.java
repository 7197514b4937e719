/*
 * Holds no fields; only its type distinguishes it from other events.
 */
package com.dalbemex.common.event;

public class WalletRefreshEvent {
    public WalletRefreshEvent() {
    }
}
