package net.alrino.plugin.pendulumchaos.modules.twitch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Chat lines go through the Twitch chat stand-in and twitch4j to the plug-in as the example host starts it. */
class TwitchManagerTest {
	private final HttpClient http = HttpClient.newHttpClient();
	private Host host;

	@AfterEach
	void stop() {
		if (host != null) host.stop();
	}

	@Test
	void chatMessagesAreCountedOnTheActiveVote() throws Exception {
		Files.deleteIfExists(Path.of("./plugins/pendulumchaos/config.json")); // so the host points a fresh one at the stand-in
		host = Host.start(null);
		host.join("Alice");
		host.tick(5);
		for (long end = System.currentTimeMillis() + 15000; host.chat().channels().isEmpty() && System.currentTimeMillis() < end; ) Thread.sleep(50);
		List<Integer> counts = counts();
		assertTrue(counts.size() >= 2, "a vote with at least two options is active: " + counts);
		List<Integer> expected = new ArrayList<>(counts);

		host.chat("ViewerA", "2");
		expected.set(1, 1);
		awaitCounts(expected);

		// one connection delivers in order: once B's "22" is counted, C's and D's lines have been handled
		host.chat("ViewerC", "12");
		host.chat("ViewerD", "a");
		host.chat("ViewerB", "22");
		expected.set(1, 2);
		awaitCounts(expected);

		host.chat("ViewerA", "1");
		expected.set(0, 1);
		expected.set(1, 1);
		awaitCounts(expected);
	}

	/** Waits up to 15 s for the counts, chat being delivered on twitch4j's threads. */
	private void awaitCounts(List<Integer> expected) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!counts().equals(expected) && System.currentTimeMillis() < end) Thread.sleep(50);
		assertEquals(expected, counts());
	}

	/** The active vote's counts, read over the plug-in's web API. */
	private List<Integer> counts() throws Exception {
		String body = http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:8080/api/votes")).build(),
				HttpResponse.BodyHandlers.ofString()).body();
		List<Integer> counts = new ArrayList<>();
		JsonElement vote = JsonParser.parseString(body).getAsJsonObject().get("vote");
		if (vote.isJsonObject()) {
			vote.getAsJsonObject().getAsJsonArray("votes").forEach(v -> counts.add(v.getAsJsonObject().get("count").getAsInt()));
		}
		return counts;
	}
}
