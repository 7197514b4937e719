/*
 * String keys naming refresh events for the wallet and ore-pool accounts.
 */
package com.dalbemex.common.event;

public interface EventTag {
    String EVENT_REFRESH_WALLET_ACCOUNT = "event_refresh_account";
    String EVENT_REFRESH_ORE_POOL_ACCOUNT = "event_refresh_ore_pool_account";
}
