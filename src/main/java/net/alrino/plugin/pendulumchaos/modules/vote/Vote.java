/*
 * Represents one option in a vote: an Event paired with the set of user ids who chose it. Since it
 * is a set, adding the same id twice counts once, and the count is the set's size.
 */
package net.alrino.plugin.pendulumchaos.modules.vote;

import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;

@RequiredArgsConstructor
public class Vote {
	
	@Getter
	private final Event      event;
	@Getter
	private       Set<String> voteruserIds = new HashSet<>();
	
	public void addVoter(String userId) {
		this.voteruserIds.add(userId);
	}
	
	public void removeVoter(String userId) {
		this.voteruserIds.remove(userId);
	}
	
	public int getCount() {
		return this.voteruserIds.size();
	}
	
	public void activateEventForAllPlayers(EventContext context) {
		this.event.onActivate(context);
	}
	
}
