/*
 * Serializable event holding a single integer position and nothing else.
 */
package com.dalbemex.common.event;

import java.io.Serializable;

public class MinerDataEvent implements Serializable {
    public int position;

    public MinerDataEvent(int position) {
        this.position = position;
    }
}
