/*
 * Stand-in of the OPPO (NearMe) game centre SDK (com.nearme.gamecenter.open.api): the signed-in
 * user, read from the JSON that doGetUserInfo gives.
 */
package com.nearme.gamecenter.open.api;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	public String id;

	public UserInfo(String json) {
		try {
			id = new JSONObject(json).getJSONObject("BriefUser").getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
