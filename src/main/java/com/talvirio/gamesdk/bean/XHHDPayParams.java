/*
 * Holds the values for one payment request: product, price and quantity, coin count, role and
 * server, order identifiers, and pass-through and callback fields. All the string fields start as
 * "" except type, so their getters return "" rather than null until a setter runs. Most string
 * setters first pass the argument to returnNull, which only logs when the value is null, and then
 * store it anyway. The numeric setters and setOrderUrl store directly without that logging. No
 * method reads any field other than its own, so setters may be called in any order.
 */
package com.talvirio.gamesdk.bean;

import com.talvirio.gamesdk.utils.XHHDLogger;

import java.io.Serializable;

/**
 * 支付接口参数。
 */
public class XHHDPayParams implements Serializable {

	/**
	 * Fixed serialization id; if it changes, instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 12L;
	private String productDesc = "";
	/**
	 * Stored as a double; both setPrice overloads write here, and the int overload widens its
	 * argument.
	 */
	private double price = 0d;
	private int ratio = 0;
	private int buyNum = 0; // 购买数量
	private int coinNum = 0;
	private int roleLevel = 0;
	private String payNotifyUrl = ""; // 支付回调地址
	private String vip = "";
	private String orderID = "";
	private String orderUrl = "";
	private String remark = "";
	private String cpOrderId = "";
	private String cpExtension = "";
	private String extension = "";
	/**
	 * Total amount kept as text, separate from the numeric price; nothing in this class keeps the
	 * two consistent.
	 */
	private String money = "";
	// 角色Id。
	private String roleId = "";
	// 角色名称。
	private String roleName = "";
	// 区服ID。
	private String serverId = "";
	// 区服名称。
	private String serverName = "";
	// 商品ID。
	private String productId = "";
	// 商品名称。
	private String productName = "";

	private String currency = "";
	
	/**
	 * Has no initializer, so getType returns null until setType is called, unlike the other string
	 * fields.
	 */
	private String type;

	/**
	 * 值为null时记录错误日志，不抛出异常。
	 */
	private void returnNull(String msg,String msgInfo) {
		// Throws and immediately catches a Throwable only to build the log text: e.toString()
		// yields "java.lang.Throwable: error:" followed by msgInfo, e.g. "java.lang.Throwable:
		// error:money is null". Nothing propagates to the caller, and non-null input does nothing.
		if(msg == null){
			try {
				throw new Throwable("error:"+msgInfo);
			} catch (Throwable e) {
				XHHDLogger.getInstance().e(e.toString());
			}
		}
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	/**
	 * CP订单号。
	 */
	public void setCpOrderId(String cpOrderId) {
		returnNull(cpOrderId,"cpOrderId is null");
		// The value is stored even after a null is logged, so the getter can return null after
		// setCpOrderId(null) despite the "" default; the other checked setters behave the same
		// way.
		this.cpOrderId = cpOrderId;
	}

	public String getCpExtension() {
		return cpExtension;
	}

	/**
	 * 回调透传字段。
	 */
	public void setCpExtension(String cpExtension) {
		returnNull(cpExtension,"cpExtension is null");
		this.cpExtension = cpExtension;
	}

	public String getMoney() {
		return money;
	}

	/**
	 * 支付总金额。
	 */
	public void setMoney(String money) {
		returnNull(money,"money is null");
		this.money = money;
	}
	
	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		returnNull(currency,"currency is null");
		this.currency = currency;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		returnNull(productId,"productId is null");
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * 商品名称。
	 */
	public void setProductName(String productName) {
		returnNull(productName,"productName is null");
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	/**
	 * 商品描述。
	 */
	public void setProductDesc(String productDesc) {
		returnNull(productDesc,"productDesc is null");
		this.productDesc = productDesc;
	}

	/**
	 * Chosen when the caller passes an int; the value widens to double, so 6 becomes 6.0 and
	 * getPrice returns 6.0.
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	public double getPrice() {
		return price;
	}

	/**
	 * 价格。
	 */
	public void setPrice(double price) {
		// Chosen for double arguments; both overloads write the same field, so whichever is called
		// last wins.
		this.price = price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	/**
	 * 购买数量。
	 */
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	/**
	 * 游戏币。
	 */
	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getServerId() {
		return serverId;
	}

	/**
	 * 区服ID。
	 */
	public void setServerId(String serverId) {
		returnNull(serverId,"serverId is null");
		this.serverId = serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	/**
	 * 角色ID。
	 */
	public void setRoleId(String roleId) {
		returnNull(roleId,"roleId is null");
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	/**
	 * 角色名称。
	 */
	public void setRoleName(String roleName) {
		returnNull(roleName,"roleName is null");
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	/**
	 * 角色等级。
	 */
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		returnNull(extension,"extension is null");
		this.extension = extension;
	}
	
	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
	
	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		returnNull(serverName,"serverName is null");
		this.serverName = serverName;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		returnNull(vip,"vip is null");
		this.vip = vip;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		returnNull(payNotifyUrl,"payNotifyUrl is null");
		this.payNotifyUrl = payNotifyUrl;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		returnNull(orderID,"orderID is null");
		this.orderID = orderID;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		returnNull(remark,"remark is null");
		this.remark = remark;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		returnNull(type,"type is null");
		this.type = type;
	}

	public String getOrderUrl() {
		return orderUrl;
	}

	public void setOrderUrl(String orderUrl) {
		// Stores the argument without calling returnNull, so a null here is kept without any log
		// entry.
		this.orderUrl = orderUrl;
	}

}
