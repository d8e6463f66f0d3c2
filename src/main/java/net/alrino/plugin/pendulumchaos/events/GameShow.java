/*
 * Stages a quiz duel between the player and a pig. Activation plays audio and pastes a schematic
 * at the player, then centres them on their block. It writes a random question and two answers on
 * signs, spawns a pig four blocks south and adds a trigger for each participant that points at the
 * other. Player and entity moves feed one handler, which settles the duel once either participant
 * drifts more than 0.3 blocks along x. The loser takes damage and the winner gets a reward.
 * Players with a pending trigger cannot break blocks.
 */
package net.alrino.plugin.pendulumchaos.events;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.sk89q.worldedit.WorldEditException;

import obromex.library.commons.RandomEntry;
import obromex.library.commons.data.DataSource;
import obromex.library.commons.misc.Ender;
import obromex.library.commons.structs.sign.Signs;

import io.papermc.paper.event.entity.EntityMoveEvent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

import net.alrino.plugin.pendulumchaos.PendulumChaosException;
import net.alrino.plugin.pendulumchaos.events.utlity.EventUtilities;
import net.alrino.plugin.pendulumchaos.events.utlity.WorldEdit;
import net.alrino.plugin.pendulumchaos.modules.events.EventContext;
import net.alrino.plugin.pendulumchaos.modules.events.abstr.AbstractEvent;
import net.alrino.plugin.pendulumchaos.modules.events.annotation.PendulumEvent;
import net.alrino.plugin.pendulumchaos.modules.events.config.StandardEventConfiguration;
import net.alrino.plugin.pendulumchaos.modules.webserver.AudioFile;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

@PendulumEvent(name = "Game show")
public class GameShow extends AbstractEvent<GameShow.Configuration>
{
	private static final Gson gson = new Gson();

	/**
	 * Both participants map to a Trigger naming the other, so either one's movement can settle the
	 * duel.
	 */
	private final Map<LivingEntity, Trigger> triggers = new HashMap<>();

	@Override
	protected void activateForPlayer(EventContext context, Player player)
	{
		EventUtilities.phaseAwayFromPlayer(player, 10);
		startGameShow(player);
	}

	private void startGameShow(Player player)
	{
		getBackground().getAudioManager().playAudio(AudioFile.GAMESHOW);

		try
		{
			Path path = Path.of("schematics/gameshow.schem");
			// Pasted before floorBlock is read, so the signs and pig below are placed relative to
			// the same block.
			WorldEdit.buildSchematicInWorld(path, player.getLocation());
		}
		catch (IOException | WorldEditException e)
		{
			// A paste failure is rethrown as PendulumChaosException, which ends setup before any
			// sign, pig or trigger exists.
			throw new PendulumChaosException("Failed to generate blocks", e);
		}

		Block floorBlock = player.getLocation().getBlock();

		// Centring makes the 0.3 threshold measure from where the player stands; at block x 100
		// the player is put at 100.5.
		player.teleport(floorBlock.getLocation().add(0.5, 0, 0.5));

		try
		{
			Challenge challenge = createRandomQuestion();
			WinningSide winningSide = RandomEntry.from(WinningSide.class);
			// create both signs
			createQuestionSign(challenge, floorBlock.getRelative(BlockFace.SOUTH));
			createAnswerSign(challenge, floorBlock.getRelative(BlockFace.SOUTH), winningSide);
			// summon new pig to oppose player
			Location pigLocation = floorBlock.getRelative(BlockFace.SOUTH, 4).getLocation().add(0.5, 0, 0.5);
			// Four blocks south of the floor block and centred like the player; the yaw is then
			// turned 180 degrees from the spawn yaw.
			Pig pig = player.getWorld().spawn(pigLocation, Pig.class);
			Location rotated = pig.getLocation();
			rotated.setYaw(rotated.getYaw() + 180);
			pig.teleport(rotated);
			freezePig(pig);
			// prepare triggers
			int x = floorBlock.getX();
			// LEFT is stored as side -1 and RIGHT as 1, the same for both participants, with the
			// floor block's x as the reference.
			if (winningSide == WinningSide.LEFT)
			{
				triggers.put(player, new Trigger(x, -1, pig));
				triggers.put(pig, new Trigger(x, -1, player));
			}
			else
			{
				triggers.put(player, new Trigger(x, 1, pig));
				triggers.put(pig, new Trigger(x, 1, player));
			}
		}
		catch (IOException e)
		{
			throw new PendulumChaosException("Couldn't create sign question", e);
		}
	}

	private void freezePig(Pig pig)
	{
		int freezeInSeconds = getConfig().getPigFreezeInSeconds();

		// A value of 0 or less leaves the pig free at once.
		if (freezeInSeconds <= 0)
		{
			return;
		}

		pig.setAI(false);
		pig.setGravity(false);
		pig.setVelocity(new Vector(0, 0, 0));

		// The delay is in ticks, so 3 seconds give 60; the pig is only released if it still exists
		// and is alive by then.
		runLater(freezeInSeconds * 20, () ->
		{
			if (!pig.isValid() || pig.isDead())
			{
				return;
			}

			pig.setGravity(true);
			pig.setAI(true);
		});
	}

	private void createQuestionSign(Challenge challenge, Block block)
	{
		block.setType(Material.BIRCH_WALL_SIGN);
		Sign sign = (Sign) block.getState();
		List<String> lines = Ender.text.splitIntoChunks(challenge.getQuestion(), 15, List.of(" "));
		int index = 0;
		for (String line : lines)
		{
			sign.getSide(Side.FRONT).line(index++, Component.text(line));
		}
		sign.update();
	}

	private void createAnswerSign(Challenge challenge, Block block, WinningSide winningSide)
	{
		String rightAnswer = challenge.getRightAnswer();
		String wrongAnswer = challenge.getWrongAnswer();
		// The right answer goes on the left sign when LEFT wins and on the right sign otherwise.
		String left = winningSide == WinningSide.LEFT ? rightAnswer : wrongAnswer;
		String right = winningSide == WinningSide.LEFT ? wrongAnswer : rightAnswer;
		// left
		Block leftBlock = block.getRelative(BlockFace.EAST).getRelative(BlockFace.UP, 2);
		// The left sign sits east of the question block, two blocks up. Moving east makes the
		// offset in onEntityMove negative, which matches the LEFT side of -1.
		leftBlock.setType(Material.BIRCH_WALL_SIGN);
		Sign leftSign = (Sign) leftBlock.getState();
		leftSign.getSide(Side.FRONT).line(0, Component.text(left));
		leftSign.getSide(Side.FRONT).line(1, Component.text("<---"));
		leftSign.update();
		// right
		Block rightBlock = block.getRelative(BlockFace.WEST).getRelative(BlockFace.UP, 2);
		rightBlock.setType(Material.BIRCH_WALL_SIGN);
		Sign rightSign = (Sign) rightBlock.getState();
		rightSign.getSide(Side.FRONT).line(0, Component.text(right));
		rightSign.getSide(Side.FRONT).line(1, Component.text("--->"));
		rightSign.update();
	}

	private Challenge createRandomQuestion() throws IOException
	{
		// The file is read and parsed on every activation. The anonymous TypeToken subclass keeps
		// the generic list type for Gson.
		var raw = DataSource.RESOURCES.read("GameShowQuestions.json").asString();
		Type type = new TypeToken<ArrayList<Challenge>>()
		{
		}.getType();
		List<Challenge> challenges = gson.fromJson(raw, type);
		return RandomEntry.from(challenges);
	}

	@EventHandler
	private void onEntityMove(EntityMoveEvent event)
	{
		onEntityMove(event.getEntity());
	}

	@EventHandler
	private void onPlayerMove(PlayerMoveEvent event)
	{
		onEntityMove(event.getPlayer());
	}

	private void onEntityMove(LivingEntity entity)
	{
		Trigger trigger = triggers.get(entity);

		if (trigger == null)
		{
			return;
		}

		// Positive west of the floor block's centre and negative east of it. With floor x 100, an
		// entity at 100.9 gives -0.4, which is beyond 0.3 and rounds to -1, the LEFT side.
		double offset = trigger.getX() + 0.5 - entity.getLocation().getX();

		if (Math.abs(offset) > 0.3)
		{
			LivingEntity opposition = trigger.getOpposition();

			// Signs.of is applied to the rounded offset and to the side; equal results count as a
			// correct guess by the entity that moved.
			boolean guessedCorrectly = Signs.of(roundAwayFromZero(offset)) == Signs.of(trigger.getSide());

			// The player is only told the result when the pig settles the duel.
			if (entity instanceof Pig && opposition instanceof Player player)
			{
				player.sendMessage(Component.text(guessedCorrectly ? "The pig guessed correctly." : "The pig guessed wrongly."));
			}

			// A correct mover wins: the opponent takes 100 damage and the mover gets a diamond, or
			// a carrot if it is the pig. A wrong mover takes the damage, and the reward drops at
			// the opponent.
			if (guessedCorrectly)
			{
				opposition.damage(100);

				if (entity instanceof Player player)
				{
					entity.getWorld().dropItem(player.getLocation(), new ItemStack(Material.DIAMOND));
				}

				if (entity instanceof Pig pig)
				{
					entity.getWorld().dropItem(pig.getLocation(), new ItemStack(Material.CARROT));
				}

			}
			else
			{
				entity.damage(100);

				if (opposition instanceof Player player)
				{
					opposition.getWorld().dropItem(player.getLocation(), new ItemStack(Material.DIAMOND));
				}

				if (opposition instanceof Pig pig)
				{
					opposition.getWorld().dropItem(pig.getLocation(), new ItemStack(Material.CARROT));
				}
			}

			// Removing both entries means later moves find no trigger, so the duel settles only
			// once.
			triggers.remove(entity);
			triggers.remove(opposition);
		}
	}

	/**
	 * Rounds positive values up and all others down, so 0.4 gives 1, -0.4 gives -1 and 0 gives 0.
	 */
	public static int roundAwayFromZero(double number)
	{
		if (number > 0)
		{
			return (int) Math.ceil(number);
		}
		else
		{
			return (int) Math.floor(number);
		}
	}

	@EventHandler
	public void onBreakBlock(BlockBreakEvent event)
	{
		Player player = event.getPlayer();
		// Breaking is cancelled only while the player still has an unsettled trigger.
		if (triggers.containsKey(player))
		{
			event.setCancelled(true);
		}
	}

	/**
	 * Gson fills these fields from the question, rightAnswer and wrongAnswer keys of each JSON
	 * entry.
	 */
	@Getter
	@ToString
	private static class Challenge
	{
		private String question;
		private String rightAnswer;
		private String wrongAnswer;
	}

	/**
	 * x is the floor block's x, side is -1 or 1, and opposition is the other participant.
	 */
	@Getter
	@AllArgsConstructor
	private static class Trigger
	{
		private final int x;
		private final int side;
		private final LivingEntity opposition;
	}

	private enum WinningSide
	{
		LEFT,
		RIGHT
	}

	@Getter
	public static class Configuration extends StandardEventConfiguration
	{
		/**
		 * Seconds the pig stays frozen after spawning; 0 or less disables the freeze.
		 */
		private int pigFreezeInSeconds;
	}
}
