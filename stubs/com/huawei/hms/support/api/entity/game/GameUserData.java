/* Stand-in for Huawei HMS (not served by any registry here): only what ChannelBusiness calls. */
package com.huawei.hms.support.api.entity.game;

/** The player that game login signed in. */
public class GameUserData {
    private final String displayName;
    private final String playerId;
    private final Integer isAuth;
    private final Integer playerLevel;
    private final String gameAuthSign;
    private final String ts;

    /**
     * Fields are fixed here at construction, where the HMS class is filled through setters.
     */
    public GameUserData(String displayName, String playerId, Integer isAuth, Integer playerLevel,
                        String gameAuthSign, String ts) {
        this.displayName = displayName;
        this.playerId = playerId;
        this.isAuth = isAuth;
        this.playerLevel = playerLevel;
        this.gameAuthSign = gameAuthSign;
        this.ts = ts;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public Integer getPlayerLevel() {
        return playerLevel;
    }

    public String getGameAuthSign() {
        return gameAuthSign;
    }

    public String getTs() {
        return ts;
    }
}
