/*
 * Holds the duobao game rule: the dou cost per play, the game id and the rule text. It supports
 * Serializable only, with no Parcelable.
 */
package com.dalbemex.home.repository.bean.reponse;

import java.io.Serializable;

/**
 * 夺宝规则
 */
public class DuobaoRuleBean implements Serializable {


    /**
     * costDouPerTime : 1
     * gameId : 1
     * gameRule : 长按圆圈，获得相应奖励;
     */

    private int costDouPerTime;
    private int gameId;
    /**
     * Free text, as in the sample above; nothing here parses or checks it.
     */
    private String gameRule;

    /**
     * The cost is an int, so a fractional dou price cannot be held here.
     */
    public int getCostDouPerTime() {
        return costDouPerTime;
    }

    public void setCostDouPerTime(int costDouPerTime) {
        this.costDouPerTime = costDouPerTime;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameRule() {
        return gameRule;
    }

    public void setGameRule(String gameRule) {
        this.gameRule = gameRule;
    }

    @Override
    public String toString() {
        return "DuobaoRuleBean{" +
                "costDouPerTime=" + costDouPerTime +
                ", gameId=" + gameId +
                ", gameRule='" + gameRule + '\'' +
                '}';
    }
}
