package net.alrino.plugin.pendulumchaos.modules.vote;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import net.alrino.plugin.pendulumchaos.Plugin;
import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.Event;
import net.alrino.plugin.pendulumchaos.modules.events.karma.KarmaTracker;
import net.alrino.plugin.pendulumchaos.modules.pause.PauseModule;
import net.alrino.plugin.pendulumchaos.modules.ui.table.TableUI;
import net.alrino.plugin.pendulumchaos.modules.vote.picker.EventPicker;

@RequiredArgsConstructor
public class VoteMaster extends PluginModule {
	
	private ActiveVote         activeVote;
	private final Plugin                 plugin;
	private final PluginConfiguration    configuration;
	private final VoteTimerFactory       voteTimerFactory;
	private final TableUI                tableUI;
	private final VoteCooldowns          voteCooldowns;
	private final EventPicker            eventPicker;
	private final KarmaTracker           karmaTracker;
	private final PauseModule            pauseModule;
	
	@Override
	public void onTick() {
		// A null activeVote means no vote is running, so each such tick tries to start one.
		if (null == activeVote) {
			this.onTickInactive();
		} else {
			this.onTickActive();
		}
	}
	
	private void onTickInactive() {
		// starte ein neues vote
		
		// bestimme vote timer
		var timer = this.voteTimerFactory.calculate().orElse(-1);
		// An empty result (no players online) or a computed timer of exactly -1 skips this tick,
		// and the start is retried next tick.
		if(-1 == timer) { // vote startet nicht
			return;
		}
		
		this.startNewActiveVote(timer);
	}
	
	private void onTickActive() {
		// While paused the timer is not decremented, so the vote cannot end.
		if(this.pauseModule.isPaused()) {
			return;
		}
		
		// führe tick mit EventContext aus
		EventContext context = new EventContext();
		this.activeVote.onTick(context);
		
		if(this.activeVote.isOver()) { // wenn der aktuelle vote vorbei ist
			Vote vote = this.activeVote.getLeadingVote();
			if(null != vote) {
				vote.activateEventForAllPlayers(context);
				
				this.onEventWon(vote.getEvent());
			}
			
			// vote wieder auf null setzen für neuen vote
			this.activeVote = null;
		}
	}
	
	/**
	 * The winner is put on cooldown, added to the previous-events table, and applied to karma
	 * before the karma state is logged.
	 */
	private void onEventWon(Event event) {
		// event in blacklist
		this.voteCooldowns.blacklist(event);
		
		// vorherige events ausgeben
		this.tableUI.getPreviousEventsContainer()
				.getElement()
				.addPreviousEvent(event);
		
		this.karmaTracker.pushEffectiveOffset(event);
		this.plugin.getServer().getConsoleSender().sendMessage(this.karmaTracker.toComponentString());
	}
	
	private void startNewActiveVote(int timer) {
		// choices vs konfigurierte anzahl an choices abgleichen
		int choicesPerVote = this.configuration.getEventsPerVote();
		
		// The filter runs before limit, so ineligible events don't use up slots. Fewer eligible
		// events gives fewer choices.
		List<Event> voteableEvents = this.eventPicker.stream()
				.filter(this::isEventEligableForVoting)
				.limit(choicesPerVote)
				.toList();
		
		// erzeuge ActiveVote mit neuen Events (timer von sekunden in ticks)
		this.activeVote = new ActiveVote(voteableEvents, timer * 20);
	}
	
	private boolean isEventEligableForVoting(Event event) {
		// event muss available auf active edition sein um voteable zu werden
		return event.getName()
				.isAvailableOnActiveEdition();
	}
	
	public void vote(int choice, String userId) {
		// Votes sent while no vote is active are dropped.
		if(null != this.activeVote) {
			this.activeVote.vote(choice,userId);
		}
	}
	
	public Optional<ActiveVote> getActiveVote() {
		return Optional.ofNullable(this.activeVote);
	}
}
