/*
 * Starts one host for the whole class and talks to the plugin's web server over HTTP and a
 * WebSocket. It covers the votes API as JSON, audio listing and download with a path guard, and
 * the audio poll socket with keep-alives and played files. It also checks static resources from
 * the jar, with 404s for the rest. The host is shared, so state from one test carries into the
 * next, which is why the method order is fixed.
 */
package net.alrino.plugin.pendulumchaos.modules.webserver;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonParser;

import net.alrino.plugin.pendulumchaos.TestHost;
import net.alrino.plugin.pendulumchaos.modules.vote.VoteMaster;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.Host;

// by name, so the votes test, which joins a player, runs last
@TestMethodOrder(MethodOrderer.MethodName.class)
class WebserverTest {
	private static final HttpClient client = HttpClient.newHttpClient();
	/**
	 * Shared by all tests; started once before them and stopped once after.
	 */
	private static Host host;

	@BeforeAll
	static void start() throws Exception {
		host = TestHost.start();
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	/**
	 * Sends a GET to the web server on the loopback address and keeps the raw body bytes so binary
	 * files compare exactly.
	 */
	private static HttpResponse<byte[]> get(String path) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:8080" + path)).build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	/**
	 * Reads the same file from the test classpath, the reference that served bodies must match
	 * byte for byte.
	 */
	private static byte[] resource(String path) throws Exception {
		return WebserverTest.class.getResourceAsStream(path).readAllBytes();
	}

	@Test
	void votesShowNoVoteThenTheOptionsWithTimeAndCounts() throws Exception {
		// With no player online there is no vote, and the field is present as JSON null rather
		// than missing.
		assertEquals("{\"vote\":null}", new String(get("/api/votes").body()));
		host.join("Alice");
		host.tick(2);
		VoteMaster voteMaster = TestHost.get(host, VoteMaster.class);
		// Vote 2 goes to the second option, JSON index 1.
		voteMaster.vote(2, "viewer");
		var vote = JsonParser.parseString(new String(get("/api/votes").body())).getAsJsonObject().getAsJsonObject("vote");
		// A 60 second vote is 1200 ticks, and one tick has been used by the time of the request.
		assertEquals(60 * 20 - 1, vote.get("time").getAsInt());
		var second = vote.getAsJsonArray("votes").get(1).getAsJsonObject();
		assertEquals(voteMaster.getActiveVote().orElseThrow().getVotes().get(1).getEvent().getName().getEffectiveName(),
				second.get("name").getAsString());
		assertEquals(1, second.get("count").getAsInt());
		assertEquals(0, vote.getAsJsonArray("votes").get(0).getAsJsonObject().get("count").getAsInt());
	}

	@Test
	void audioListsTheFilesAndServesKnownOnesOnly() throws Exception {
		String names = new String(get("/api/audio/list").body());
		assertEquals(JsonParser.parseString(names).getAsJsonArray().size(), AudioFile.values().length);
		assertTrue(names.startsWith("[\"" + AudioFile.values()[0].getFileName() + "\""));
		String name = AudioFile.values()[1].getFileName();
		var file = get("/api/audio/download?filename=" + name);
		assertEquals("audio/mpeg", file.headers().firstValue("content-type").orElseThrow());
		assertArrayEquals(resource("/audio/" + name), file.body());
		// A name that climbs out of the audio folder must not be served.
		assertNotEquals(200, get("/api/audio/download?filename=../config.json").statusCode());
	}

	@Test
	void audioPollSendsKeepAlivesAndPlayedFiles() throws Exception {
		BlockingQueue<String> received = new LinkedBlockingQueue<>();
		WebSocket socket = client.newWebSocketBuilder().buildAsync(URI.create("ws://127.0.0.1:8080/api/audio/poll"), new WebSocket.Listener() {
			@Override
			public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
				received.add(data.toString());
				// Asks for the next message; without this request the socket delivers no further
				// text frames.
				webSocket.request(1);
				return null;
			}
		}).get(5, TimeUnit.SECONDS);
		try {
			host.tick(1);
			// An empty text frame is the keep-alive sent on a tick.
			assertEquals("", received.poll(5, TimeUnit.SECONDS));
			TestHost.get(host, AudioManager.class).playAudio(AudioFile.values()[2]);
			assertEquals(AudioFile.values()[2].getFileName(), received.poll(5, TimeUnit.SECONDS));
		} finally {
			socket.abort();
		}
	}

	@Test
	void rootServesTheOverlayAndOtherPathsTheirResourceOr404() throws Exception {
		var index = get("/");
		assertArrayEquals(resource("/web/index.html"), index.body());
		assertEquals("text/html", index.headers().firstValue("content-type").orElseThrow());
		var missing = get("/missing.css");
		assertEquals(404, missing.statusCode());
		assertEquals("/missing.css not found in plugin jar", new String(missing.body()));
		// plugin.yml is part of a plugin jar yet returns 404, so not every jar resource is served.
		assertEquals(404, get("/plugin.yml").statusCode());
		var pack = get("/resourcepack.zip");
		assertEquals("application/zip", pack.headers().firstValue("content-type").orElseThrow());
		assertTrue(Arrays.equals(resource("/resourcepack.zip"), pack.body()));
	}
}
