/*
 * Holds one String level value for a team income detail request.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 获取团队收益详情
 */
public class TeamIncomeDetailRequest implements Serializable {
    private String extLevel;

    public String getExtLevel() {
        return extLevel;
    }

    public void setExtLevel(String extLevel) {
        this.extLevel = extLevel;
    }

    /**
     * Wraps the value in single quotes, so a null value prints as 'null' with the quotes.
     */
    @Override
    public String toString() {
        return "TeamIncomeDetailRequest{" +
                "extLevel='" + extLevel + '\'' +
                '}';
    }
}
