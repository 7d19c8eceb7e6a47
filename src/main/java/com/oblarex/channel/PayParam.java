/*
 * Carries one purchase order's details as plain fields with getters and setters; the doPay javadoc
 * in GameWebView names this class as the shape of the JSON string a page sends for payment.
 */
package com.oblarex.channel;

/**
 * 支付参数
 */

public class PayParam {
    private String RoleId;      // 角色id
    private String ProductId;   // 产品id
    private String RoleName;    // 角色名
    private String Body;        // 商品描述
    private String Subject;     // 商品名称
    /**
     * The amount stays a String in yuan, so formatting and parsing are left to whoever fills or
     * reads it; for example "6.00" is passed on as text.
     */
    private String CpFee;       // 金额（元）
    private String CpTradeNo;   // 商户订单号
    private String ServerId;    // 服务器id
    private String ServerName;  // 服务器名称
    /**
     * Per its note, an unused ExInfo should be set to an empty string, since left unset it stays
     * null.
     */
    private String ExInfo;      // 扩展字段，不需要填写空串
    /**
     * The int fields Balance, Vip and Level start at 0 and the String fields at null, because the
     * class sets no defaults of its own; the 0 defaults noted beside Vip and Level come only from
     * that.
     */
    private int Balance;        // 剩余元宝
    private int Vip;            // vip级别 默认 0
    private int Level;          // 角色等级 默认 0
    private String PartyName;   // 所属帮派

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getCpFee() {
        return CpFee;
    }

    public void setCpFee(String cpFee) {
        CpFee = cpFee;
    }

    public String getCpTradeNo() {
        return CpTradeNo;
    }

    public void setCpTradeNo(String cpTradeNo) {
        CpTradeNo = cpTradeNo;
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

    public String getExInfo() {
        return ExInfo;
    }

    public void setExInfo(String exInfo) {
        ExInfo = exInfo;
    }

    public int getBalance() {
        return Balance;
    }

    public void setBalance(int balance) {
        Balance = balance;
    }

    public int getVip() {
        return Vip;
    }

    public void setVip(int vip) {
        Vip = vip;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}
