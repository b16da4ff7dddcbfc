/*
 * Stand-in of the 360 game SDK's screen host (com.qihoopay.insdk.activity.ContainerActivity),
 * which the adapter names in the intents it hands to Matrix. The stand-in shows no screens: it
 * is a plain Activity that is never started.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
