/*
 * Wraps the list emitted by MiningRepository.getPacketInformationData; the list is null until set,
 * so check before iterating.
 */
package com.dalbemex.mining.repository.bean.response;

import com.dalbemex.mining.repository.bean.PacketInformation;

import java.io.Serializable;
import java.util.List;

public class PacketInformationResponse implements Serializable {


    private List<PacketInformation> list;

    public List<PacketInformation> getList() {
        return list;
    }

    public void setList(List<PacketInformation> list) {
        this.list = list;
    }
}
