/*
 * Pushes audio cues to browser clients over a websocket. AudioPoll configures the poll route,
 * recording each connection on connect and dropping it on close. playAudio broadcasts a file name
 * to every open session, and each tick broadcasts an empty text.
 */
package net.alrino.plugin.pendulumchaos.modules.webserver;

import io.javalin.websocket.WsCloseContext;
import io.javalin.websocket.WsConfig;
import io.javalin.websocket.WsConnectContext;
import io.javalin.websocket.WsContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;

public class AudioManager extends PluginModule {

	@Getter
	private final AudioPoll audioPoll = new AudioPoll();

	public void playAudio(AudioFile audioFile) {
		audioPoll.send(audioFile.getFileName());
	}

	@Override
	public void onTick() {
		audioPoll.send("");
	}

	public class AudioPoll implements Consumer<WsConfig> {

		private final List<WsContext> sessions = new ArrayList<>();

		@Override
		public void accept(WsConfig config) {
			config.onConnect(this::onConnect);
			config.onClose(this::onClose);
		}

		private void onConnect(WsConnectContext context) {
			// The session list is locked on every access because connect and close callbacks can
			// run on threads other than the sender's.
			synchronized (sessions) {
				sessions.add(context);
			}
		}

		private void onClose(WsCloseContext context) {
			synchronized (sessions) {
				sessions.remove(context);
			}
		}

		public void send(String text) {
			synchronized (sessions) {
				for (WsContext session : sessions) {
					session.send(text);
				}
			}
		}

	}

}
