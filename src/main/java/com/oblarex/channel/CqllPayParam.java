/*
 * Holds the payment order the game sends as JSON, which fastjson fills through the setters.
 * Property names follow the setters, so JSON keys such as productName, cpFee and cpTradeNo map to
 * the capitalised fields. Keys missing from the JSON leave their fields null. ChannelBusiness
 * reads the product name, description, fee and trade number to build the payment request; the
 * role, server, body, subject and extra-info fields are kept but not read there.
 */
package com.oblarex.channel;

public class CqllPayParam {
	/** 角色ID */
	private String RoleId;
	private String ProductName;
	private String ProductDesc;
	/** 角色名 */
	private String RoleName;
	private String Body;
	/** 支付金额 */
	private String CpFee;
	/** 订单号 */
	private String CpTradeNo;
	private String ServerId;
	private String ServerName;
	private String ExInfo;
	private String Subject;
	
	
	public String getRoleId() {
		return RoleId;
	}
	public void setRoleId(String roleId) {
		RoleId = roleId;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getProductDesc() {
		return ProductDesc;
	}
	public void setProductDesc(String productDesc) {
		ProductDesc = productDesc;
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
	/**
	 * Copied unchanged into the payment amount, with no parsing or range check in this class.
	 */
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
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}

}
