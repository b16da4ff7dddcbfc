/*
 * Stand-in of the iFeng (凤凰) game SDK (com.ifeng.game.info): the game's parameters.
 */
package com.ifeng.game.info;

public class GameParam {
	private int gameID;

	public void setGameID(int gameID) {
		this.gameID = gameID;
	}

	public int getGameID() {
		return gameID;
	}

	public void setPartnerKey(String partnerKey) {
	}

	public void setServerID(int serverID) {
	}

	public void setPartnerID(int partnerID) {
	}

	public void setChannelID(int channelID) {
	}
}
