// Stand-in (not Twitch): a Twitch chat server (IRC over websocket) on 127.0.0.1. It answers what
// twitch4j's TwitchChat needs: CAP REQ gets an ACK, NICK the welcome lines, JOIN #channel an echo and
// a ROOMSTATE (which twitch4j takes as the join's confirmation), PING a PONG. say() sends a PRIVMSG
// with the tags Twitch sends, the user id being derived from the viewer's name, to the joined channels.
package standin;

import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.javalin.Javalin;
import io.javalin.websocket.WsContext;
import io.javalin.websocket.WsMessageContext;

public class TwitchChatStandIn {
	/** The open connections and the channels each has joined. */
	private final Map<WsContext, Set<String>> joined = new ConcurrentHashMap<>();
	private final Javalin javalin;

	private TwitchChatStandIn(int port) {
		javalin = Javalin.create(config -> {
			config.showJavalinBanner = false;
			config.jetty.modifyWebSocketServletFactory(factory -> factory.setIdleTimeout(Duration.ofHours(1)));
		}).ws("/", ws -> {
			ws.onConnect(ctx -> joined.put(ctx, ConcurrentHashMap.newKeySet()));
			ws.onMessage(this::onMessage);
			ws.onClose(ctx -> joined.remove(ctx));
		}).start("127.0.0.1", port);
	}

	/** Starts it on port, 0 being any free port. */
	public static TwitchChatStandIn start(int port) { return new TwitchChatStandIn(port); }

	public String url() { return "ws://127.0.0.1:" + javalin.port(); }

	/** The channels joined over all connections, without "#". */
	public Set<String> channels() {
		Set<String> channels = new java.util.TreeSet<>();
		joined.values().forEach(channels::addAll);
		return channels;
	}

	/** Sends text as viewer to every joined channel. */
	public void say(String viewer, String text) { say(null, viewer, text); }

	/** Sends text as viewer to channel (without "#"), or to every joined channel when channel is null. */
	public void say(String channel, String viewer, String text) {
		String login = viewer.toLowerCase();
		joined.forEach((ctx, channels) -> {
			for (String c : channels) {
				if (channel != null && !c.equalsIgnoreCase(channel)) continue;
				ctx.send("@badge-info=;badges=;color=;display-name=" + viewer + ";emotes=;first-msg=0;flags=;id=" + UUID.randomUUID()
						+ ";mod=0;returning-chatter=0;room-id=" + id(c) + ";subscriber=0;tmi-sent-ts=" + System.currentTimeMillis()
						+ ";turbo=0;user-id=" + id(login) + ";user-type= :" + login + "!" + login + "@" + login + ".tmi.twitch.tv PRIVMSG #" + c + " :" + text);
			}
		});
	}

	/** The stable user id (or room id) of a login name. */
	public static String id(String login) { return String.valueOf(login.toLowerCase().hashCode() & 0x7fffffff); }

	public void stop() { javalin.stop(); }

	private void onMessage(WsMessageContext ctx) {
		for (String line : ctx.message().split("\r?\n")) {
			String[] words = line.trim().split(" ");
			String nick = ctx.attribute("nick");
			switch (words[0].toUpperCase()) {
				case "CAP" -> {
					if (words.length > 1 && words[1].equalsIgnoreCase("REQ")) ctx.send(":tmi.twitch.tv CAP * ACK " + line.substring(line.indexOf(':')));
				}
				case "NICK" -> {
					nick = words[1].toLowerCase();
					ctx.attribute("nick", nick);
					for (String welcome : new String[] { "001 " + nick + " :Welcome, GLHF!", "002 " + nick + " :Your host is tmi.twitch.tv",
							"003 " + nick + " :This server is rather new", "004 " + nick + " :-", "375 " + nick + " :-",
							"372 " + nick + " :You are in a maze of twisty passages, all alike.", "376 " + nick + " :>" }) {
						ctx.send(":tmi.twitch.tv " + welcome);
					}
				}
				case "JOIN" -> {
					for (String target : words[1].split(",")) {
						String channel = target.substring(1).toLowerCase();
						joined.get(ctx).add(channel);
						ctx.send(":" + nick + "!" + nick + "@" + nick + ".tmi.twitch.tv JOIN #" + channel);
						ctx.send("@emote-only=0;followers-only=-1;r9k=0;room-id=" + id(channel) + ";slow=0;subs-only=0 :tmi.twitch.tv ROOMSTATE #" + channel);
					}
				}
				case "PART" -> {
					for (String target : words[1].split(",")) {
						joined.get(ctx).remove(target.substring(1).toLowerCase());
						ctx.send(":" + nick + "!" + nick + "@" + nick + ".tmi.twitch.tv PART " + target);
					}
				}
				case "PING" -> ctx.send(":tmi.twitch.tv PONG tmi.twitch.tv " + (words.length > 1 ? words[1] : ":tmi.twitch.tv"));
				default -> { } // PASS, PONG, QUIT and PRIVMSG from the client need no answer
			}
		}
	}
}
