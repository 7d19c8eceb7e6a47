/*
 * Holds a role's id, name, server id, server name and level, plus a urlinfo string, as plain
 * mutable strings with a getter and setter for each. Level is a String here, unlike the int Level
 * in PayParam, so any numeric use must parse it first.
 */
package com.oblarex.channel;

public class EnterGame {
    private String RoleId;
    private String RoleName;
    private String ServerId;
    private String ServerName;
    private String Level;
    private String urlinfo;

    public String getUrlinfo() {
        return urlinfo;
    }

    public void setUrlinfo(String urlinfo) {
        this.urlinfo = urlinfo;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getServerId() {
        return ServerId;
    }

    public void setServerId(String serverId) {
        ServerId = serverId;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }
}
