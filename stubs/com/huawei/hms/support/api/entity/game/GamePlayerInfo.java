/* Stand-in for Huawei HMS (not served by any registry here): only what ChannelBusiness calls. */
package com.huawei.hms.support.api.entity.game;

/** A player's role as the game reports it: area (server), rank (level), role (name), sociaty (guild). */
public class GamePlayerInfo {
    public String area;
    public String rank;
    public String role;
    public String sociaty;
}
