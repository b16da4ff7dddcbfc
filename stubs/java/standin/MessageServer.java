/*
 * Stand-in of the game's message server (CONFIG_SERVICE_URL in base.lua): it answers a
 * player's name with a message for that player, in the "@@text" form MessageService reads.
 */
package standin;

import java.io.IOException;
import java.util.Map;

class MessageServer implements ServerStandIn.Site {

	public byte[] answer(String path, Map<String, String> params, byte[] body) throws IOException {
		String name = params.get("name");
		if (name == null || name.length() == 0) {
			return "".getBytes("UTF-8");
		}
		return ("@@" + name + "，您有新的游戏消息").getBytes("UTF-8");
	}
}
