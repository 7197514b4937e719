/*
 * Sub-account list; getAccounts returns the stored list itself, so a caller changing it changes
 * this response.
 */
package com.dalbemex.mine.repository.user.bean.response;

import com.dalbemex.kernel.data.storage.bean.User;

import java.io.Serializable;
import java.util.List;

/**
 * 子账户列表。
 */
public class UserListResponse implements Serializable {
    private List<User> accounts;

    public List<User> getAccounts() {
        return accounts;
    }
}
