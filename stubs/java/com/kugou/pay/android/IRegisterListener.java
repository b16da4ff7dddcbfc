/*
 * Stand-in of the KuGou (酷狗) pay SDK (com.kugou.pay.android): the game's own registration.
 */
package com.kugou.pay.android;

public interface IRegisterListener {
	boolean onRegisterListener();
}
