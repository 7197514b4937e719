/*
 * Request body carrying the game id to start.
 */
package com.dalbemex.home.repository.bean.request;

/**
 * 开始夺宝的游戏 id
 */
public class DuobaoRequest {
    private int gameId;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
