/*
 * Angle constants in radians for fractions of a turn and for the four directions, plus a random
 * angle. The constructor blocks creating instances.
 */
package obromex.library.commons.position;

import obromex.library.commons.reject.ThrowRejectDueTo;

// angles in radians (full circle is 2 * PI)
public class Circle
{
	public static final double HALF = Math.PI;
	public static final double QUARTER = HALF / 2;
	/**
	 * PACMAN is three quarters of a turn, 1.5π, and is the value used for DOWN.
	 */
	public static final double PACMAN = HALF * 1.5D;
	public static final double FULL = HALF * 2;
	
	/**
	 * RIGHT is a full turn, 2π, not zero.
	 */
	public static final double RIGHT = FULL;
	public static final double UP = QUARTER;
	public static final double LEFT = HALF;
	public static final double DOWN = PACMAN;
	
	private Circle()
	{
		ThrowRejectDueTo.forbiddenConstructionAttempt();
	}
	
	public static double random()
	{
		// Math.random lies in [0, 1), so the result lies in [0, 2π).
		return Math.random() * FULL;
	}
}
