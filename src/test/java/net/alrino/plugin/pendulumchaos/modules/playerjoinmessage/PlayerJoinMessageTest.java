/*
 * Sets the edition in the config and checks a joining player's first two messages. The first is
 * the welcome, with the upper-case underscore edition turned into capitalised words and the build
 * taken from the plugin description; the credit line follows.
 */
package net.alrino.plugin.pendulumchaos.modules.playerjoinmessage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.alrino.plugin.pendulumchaos.TestHost;

import org.junit.jupiter.api.Test;

class PlayerJoinMessageTest {
	@Test
	void joiningPlayerGetsTheWelcomeWithEditionAndBuildThenTheCredit() throws Exception {
		var host = TestHost.startWith(config -> config.addProperty("edition", "DIMA_FEINBERG"));
		try {
			var alice = host.join("Alice");
			String build = host.plugin().getDescription().getVersion();
			assertEquals(List.of("Welcome to Pendulum Chaos, Dima Feinberg Edition! \nRunning build #" + build + ".\n",
					"A plugin made by Quillwright and Ravenmoss."), TestHost.state(alice).messages().subList(0, 2));
		} finally {
			host.stop();
		}
	}
}
