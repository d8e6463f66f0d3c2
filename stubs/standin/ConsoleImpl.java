// Stand-in (not Paper): the in-memory state behind the stand-in server's objects.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

public class ConsoleImpl {
	private final List<String> messages = new ArrayList<>();

	public String getName() { return "CONSOLE"; }

	public void sendMessage(String message) { sendMessage(Component.text(message)); }

	public void sendMessage(Component message) {
		messages.add(ServerImpl.plain(message));
		ServerImpl.get().print(getName(), message);
	}

	public List<String> messages() { return messages; }
}
