/*
 * Holds one role's server id, level, name and party as a plain bean with getters and setters,
 * storing each value as given with no checks. Numbers left unset stay 0 and strings left unset
 * stay null.
 */
package com.oblarex.channel;

/**
 * 角色参数
 */
public class RoleParam {
    private int serverid;       // 区服id
    private int rolelevel;      // 角色等级
    private String rolename;    // 角色名
    private String partyname;   // 所属帮派

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public int getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(int rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }
}
