package com.dalbemex.kernel.data.storage.bean;

/**
 * 币种（本地缓存列表项）
 */
public class Currency {
}
