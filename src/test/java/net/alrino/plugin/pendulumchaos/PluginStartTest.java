/*
 * Starts the plug-in on a wiped plugins folder, checks the default config and the startup modules,
 * stops it, then restarts with an edited edition.
 */
package net.alrino.plugin.pendulumchaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import net.alrino.plugin.pendulumchaos.modules.pause.PauseModule;
import net.alrino.plugin.pendulumchaos.modules.vote.VoteMaster;
import net.alrino.plugin.pendulumchaos.modules.webserver.Webserver;

import org.junit.jupiter.api.Test;

import standin.Host;

class PluginStartTest {
	private static final Path CONFIG = Path.of("plugins/pendulumchaos/config.json");

	@Test
	void enablesWritesDefaultConfigReadsItOnNextStartAndDisables() throws Exception {
		Host host = TestHost.start();
		try {
			assertTrue(host.plugin().isEnabled());
			// TestHost.get throws when no registered listener has the class, so these two calls
			// assert that both modules were registered.
			TestHost.get(host, VoteMaster.class);
			TestHost.get(host, Webserver.class);
			assertTrue(Files.readString(CONFIG).contains("\"edition\": \"STANDARD\""));
			assertTrue(TestHost.state(host.join("Alice")).messages().get(0).contains("Standard Edition"));
			assertTrue(host.command("pause"));
			assertTrue(TestHost.get(host, PauseModule.class).isPaused());
		} finally {
			host.stop();
		}
		assertFalse(host.plugin().isEnabled());
		// A failed connection counts as closed, so this passes only if nothing listens on 8080
		// after the stop.
		assertFalse(portOpen(8080));

		Files.writeString(CONFIG, Files.readString(CONFIG).replace("\"STANDARD\"", "\"OHNE\""));
		// Host.start rather than TestHost.start, so the edited config is kept instead of wiped.
		host = Host.start(null);
		try {
			// Compares only the first line of the welcome, trailing space included.
			assertEquals("Welcome to Pendulum Chaos, OHNE Edition! ",
					TestHost.state(host.join("Alice")).messages().get(0).lines().findFirst().orElseThrow());
		} finally {
			host.stop();
		}
	}

	private static boolean portOpen(int port) {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
