package com.dalbemex.kernel.data.storage;

/**
 * <p><b>描述:</b>全局信息
 * <p>
 */
public class GlobaConfig {

}
