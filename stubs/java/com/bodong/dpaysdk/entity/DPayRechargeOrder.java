/*
 * Stand-in of the Dianjin pay SDK (com.bodong.dpaysdk.entity): a recharge order; status 1 paid,
 * 0 being paid, -1 failed.
 */
package com.bodong.dpaysdk.entity;

public class DPayRechargeOrder {
	public String rechargeId;
	public String uRechargeId;
	public String extra;
	public int money;
	public int amount;
	public int status;
}
