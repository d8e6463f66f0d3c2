package net.alrino.plugin.pendulumchaos.modules.twitch;

import com.github.twitch4j.TwitchClient;
import com.github.twitch4j.TwitchClientBuilder;
import com.github.twitch4j.chat.events.channel.ChannelMessageEvent;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.config.PluginConfiguration;
import net.alrino.plugin.pendulumchaos.modules.vote.VoteMaster;

import org.bukkit.Bukkit;

public class TwitchManager extends PluginModule {

    private TwitchClient twitchClient;
    private final VoteMaster voteMaster;

    public TwitchManager(VoteMaster voteMaster, PluginConfiguration pluginConfiguration) {
        this.voteMaster = voteMaster;

        this.twitchClient = TwitchClientBuilder.builder()
                .withClientId("") // TODO: add client id and client secret from twitch developer
                .withClientSecret("")
                .withChatAccount(null)
                .withChatServer(pluginConfiguration.getTwitchChatServer())
                .withEnableChat(true)
                .withEnableHelix(true)
                .build();

        // Joins every configured channel while the module is being built, so chat starts flowing
        // before the message handler below is registered.
        for(String channel : pluginConfiguration.getTwitchChannels()) {
            twitchClient.getChat().joinChannel(channel);
            Bukkit.getLogger().info("Joined twitch chat from: " + channel);
        }
        twitchClient.getEventManager().onEvent(ChannelMessageEvent.class, this::onChannelMessageEvent);
    }

    /**
     * Only a message made of one repeated character counts, after stripping surrounding
     * whitespace. "3" and "333" both vote 3, while "12" or "a" cast no vote. A single character
     * that is not a digit fails to parse and is dropped silently.
     */
    private void onChannelMessageEvent(ChannelMessageEvent event) {
        try {
            String uniqueCharacter = getSingleUniqueCharacter(event.getMessage().strip());
            if(uniqueCharacter == null) return;

            int chatterVote = Integer.parseInt(uniqueCharacter);
            // The chatter's Twitch user id is passed along with the vote so that votes can be told
            // apart per chatter.
            voteMaster.vote(chatterVote, event.getUser().getId());
        } catch (NumberFormatException ignored) {}

    }

    /**
     * Returns the first character as a String when the input is non-empty and every char equals
     * it. Returns null for null, empty or mixed input.
     */
    private static String getSingleUniqueCharacter(String input) {
        // Check if the input is null or empty
        if (input == null || input.isEmpty()) {
            return null;
        }
        // Initialize the first character as the unique character
        char uniqueChar = input.charAt(0);
        // Iterate through the rest of the string to check all characters are the same
        for (int i = 1; i < input.length(); i++) {
            if (input.charAt(i) != uniqueChar) {
                return null;
            }
        }
        // All characters are the same, return this character as a String
        return String.valueOf(uniqueChar);
    }

    @Override
    public void onDisable() {
        // Releases the Twitch connection when the plugin is disabled.
        twitchClient.close();
    }
}
