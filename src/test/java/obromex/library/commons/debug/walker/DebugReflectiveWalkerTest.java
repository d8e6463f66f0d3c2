/*
 * Links two objects in a cycle and checks that the reflective walk visits each once and finishes
 * within the timeout instead of looping.
 */
package obromex.library.commons.debug.walker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DebugReflectiveWalkerTest {
	static class Link {
		Link other;
	}

	@Test
	void aCycleIsWalkedOnceAroundAndTheWalkEnds() {
		Link first = new Link();
		Link second = new Link();
		first.other = second;
		second.other = first;
		List<Object> visited = new ArrayList<>();
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> DebugReflectiveWalker.walk(first, (path, contents) -> visited.add(contents)));
		// The start object is not reported first: its field's value comes first, then the link
		// back to the start, where the walk stops.
		assertEquals(List.of(second, first), visited);
	}
}
