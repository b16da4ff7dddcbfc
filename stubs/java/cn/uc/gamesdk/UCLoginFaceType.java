/*
 * Stand-in of the UC game SDK (cn.uc.gamesdk).
 */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	GENERAL, USE_WIDGET
}
