/*
 * Wraps a list of GlobalAreCode entries. Unlike the neighbouring response wrappers it has no
 * toString override, so it prints the default Object form.
 */
package com.dalbemex.mine.repository.user.bean.response;

import com.dalbemex.kernel.data.storage.bean.GlobalAreCode;

import java.io.Serializable;
import java.util.List;

public class GlobalAreCodeResponse implements Serializable {

    private List<GlobalAreCode> list;

    public List<GlobalAreCode> getList() {
        return list;
    }

    public void setList(List<GlobalAreCode> list) {
        this.list = list;
    }
}
