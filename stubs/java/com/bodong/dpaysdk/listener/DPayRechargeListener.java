/*
 * Stand-in of the Dianjin pay SDK (com.bodong.dpaysdk.listener): the course of a recharge.
 */
package com.bodong.dpaysdk.listener;

import com.bodong.dpaysdk.entity.DPayRechargeOrder;

public interface DPayRechargeListener {
	void onRechargeSubmitted(DPayRechargeOrder order);

	void onRechargeFinished(DPayRechargeOrder order);
}
