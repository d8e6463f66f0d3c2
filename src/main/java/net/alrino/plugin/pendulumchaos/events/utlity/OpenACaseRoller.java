/*
 * Drives a case-opening wheel: each tick, tickAndGetShiftCount advances spin physics with no
 * randomness, and tick moves the items along wheelSlots that many positions, refilling empty slots
 * while the wheel still moves. canTakePrize reports the stopped state, and
 * simulateWinningRollItemIndex replays the same physics in advance to learn the total travel.
 */
package net.alrino.plugin.pendulumchaos.events.utlity;

import java.util.function.Predicate;
import java.util.function.Supplier;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class OpenACaseRoller
{
	private static final double SPIN_SPINUP_CAP = 0.03;
	public static final int MAX_SIMULATION_TICKS = 20_000;
	
	private double rollOver = 0.0;
	private double speed = 0.0;
	private double spinupTime = 3.5;
	private double spinSpinUp = 0.000001;
	
	/** One tick of roller physics. */
	public int tick(Inventory inventory, int[] wheelSlots, Supplier<ItemStack> fillerSupplier, Predicate<ItemStack> emptySlot)
	{
		int shifts = tickAndGetShiftCount();
		for(int i = 0; i < shifts; i++)
		{
			shiftOnce(inventory, wheelSlots);
		}
		if(speed > 0.0)
		{
			fillEmpties(inventory, wheelSlots, fillerSupplier, emptySlot);
		}
		return shifts;
	}
	
	public boolean canTakePrize()
	{
		// The spinSpinUp check keeps this false at the start, when speed is still 0 because each
		// increment is smaller than the 0.01 drag.
		return speed <= 0.0 && spinSpinUp >= SPIN_SPINUP_CAP;
	}
	
	/**
	 * @return prize position plus the total shifts of a fully simulated roll, or the prize position if the roll never stops.
	 */
	public static int simulateWinningRollItemIndex(int prizeIndexInWindow)
	{
		var sim = new OpenACaseRoller();
		int shifts = 0;
		for(int i = 0; i < MAX_SIMULATION_TICKS && !sim.canTakePrize(); i++)
		{
			shifts += sim.tickAndGetShiftCount();
		}
		if(!sim.canTakePrize())
		{
			return prizeIndexInWindow;
		}
		// This holds because a fresh roller, with no randomness in its physics, shifts exactly
		// this many times again.
		return prizeIndexInWindow + shifts;
	}
	
	/**
	 * @return number of strip positions to move this tick (0 until the roll catches up).
	 */
	public int tickAndGetShiftCount()
	{
		spinSpinUp *= 1.5;
		if(spinSpinUp > SPIN_SPINUP_CAP)
		{
			spinSpinUp = SPIN_SPINUP_CAP;
		}
		// Once capped, spinupTime loses 3% per tick and that amount is added to speed, so the
		// total speed injected never exceeds the initial 3.5.
		double increment = spinupTime * spinSpinUp;
		if(spinupTime > 0.0)
		{
			spinupTime -= increment;
			if(spinupTime < 0.0)
			{
				spinupTime = 0.0;
			}
			speed += increment;
		}
		speed -= 0.01;
		speed *= 0.975;
		if(speed < 0.0)
		{
			speed = 0.0;
		}
		rollOver += speed;
		int shifts = 0;
		// Whole units of travel become shifts and the fraction carries over; e.g. rollOver 0.4
		// plus speed 1.9 gives 2.3, so 2 shifts and 0.3 kept.
		while(rollOver >= 1.0)
		{
			rollOver -= 1.0;
			shifts++;
		}
		return shifts;
	}
	
	private static void shiftOnce(Inventory inventory, int[] wheelSlots)
	{
		for(int i = 0; i < wheelSlots.length - 1; i++)
		{
			int destinationSlot = wheelSlots[i];
			int sourceSlot = wheelSlots[i + 1];
			inventory.setItem(destinationSlot, inventory.getItem(sourceSlot));
		}
		inventory.setItem(wheelSlots[wheelSlots.length - 1], null);
	}
	
	private static void fillEmpties(Inventory inventory, int[] wheelSlots, Supplier<ItemStack> fillerSupplier, Predicate<ItemStack> emptySlot)
	{
		for(int slot : wheelSlots)
		{
			var current = inventory.getItem(slot);
			if(emptySlot.test(current))
			{
				inventory.setItem(slot, fillerSupplier.get());
			}
		}
	}
}
