/*
 * Stand-in of the UC game SDK (cn.uc.gamesdk).
 */
package cn.uc.gamesdk;

public enum UCOrientation {
	PORTRAIT, LANDSCAPE
}
