/*
 * Runs a single round of voting: each offered Event gets its own Vote, and the timer counts down
 * by one per onTick from maxTimer. A user holds at most one choice at a time. When the round is
 * over, getLeadingVote picks a random winner among the options tied for the highest count.
 */
package net.alrino.plugin.pendulumchaos.modules.vote;

import obromex.library.commons.RandomEntry;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;

public class ActiveVote {
	
	private List<Vote> votes = new ArrayList<>();
	@Getter
	private int       timer;
	@Getter
	private final int maxTimer;
	
	public ActiveVote(final List<Event> events, final int timer) {
		this.maxTimer = timer;
		this.timer = timer;
		
		for(var event : events) {
			this.votes.add(new Vote(event));
		}
	}
	
	public boolean isOver() {
		// The round ends after maxTimer calls to onTick, and a starting timer of 0 or less ends it
		// at once.
		return this.timer <= 0;
	}
	
	public Vote getLeadingVote() {
		// check welche votes die meisten votes haben
		int        biggestCount = 0;
		List<Vote> bestVotes    = new ArrayList<>();
		
		// biggestCount starts at 0, so zero-count options are collected too, and with no votes
		// cast every option is a candidate. For counts 2, 0, 2 the result is the first and third
		// options.
		for(var vote : this.votes) {
			int count = vote.getCount();
			
			if(count > biggestCount) {
				biggestCount = count;
				bestVotes.clear();
			}
			
			if(count == biggestCount) {
				bestVotes.add(vote);
			}
		}
		
		// rng auswahl aus den entries
		return RandomEntry.from(bestVotes);
	}
	
	public void onTick(EventContext context) {
		this.timer--;
	}
	
	public void triggerVictory(Vote vote) {
	
	}
	
	public void vote(int choice,String userId) {
		// Choices are 1-based, so choice 1 selects index 0. An out-of-range choice is ignored and
		// leaves any earlier vote in place.
		int index = choice - 1;
		
		// bound checked, prevents low/high
		if(index >= this.votes.size() || index < 0) {
			return;
		}
		
		// Removing the user from every option first is what limits each user to one vote.
		for(Vote vote : this.votes) {
			vote.removeVoter(userId);
		}
		
		this.votes.get(index).addVoter(userId);
	}
	
	public List<Vote> getVotes() {
		// Returns an unmodifiable list, but it holds the same Vote objects.
		return List.copyOf(this.votes);
	}
}
