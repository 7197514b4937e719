/*
 * Read-only region entry pairing a display name with its dialling prefix.
 */
package com.dalbemex.kernel.data.storage.bean;

import java.io.Serializable;

/**
 * 国家/地区区号
 */
public class GlobalAreCode implements Serializable {
    private String nationName;
    private String prefix;

    public String getNationName() {
        return nationName;
    }

    public String getPrefix() {
        return prefix;
    }
}
