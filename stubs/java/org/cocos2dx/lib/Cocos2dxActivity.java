/*
 * Stand-in of the Cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity).
 * The engine and its GL renderer are not rebuilt: this is a plain Activity, so that
 * GameLua's own code runs under the host.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
