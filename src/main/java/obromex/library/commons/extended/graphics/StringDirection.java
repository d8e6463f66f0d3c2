package obromex.library.commons.extended.graphics;

/**
 * Alignment choices, each carrying a fixed factor that getAlign() returns: -1, -0.5 or 0.
 */
public enum StringDirection
{
	LEFT(-1),
	CENTER(-0.5),
	RIGHT(0);
	
	private final double align;
	
	//////////////////////////////////////////////
	
	StringDirection(final double align)
	{
		this.align = align;
	}
	
	//////////////////////////////////////////////
	
	public double getAlign()
	{
		return this.align;
	}
}
