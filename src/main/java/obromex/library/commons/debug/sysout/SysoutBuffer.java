package obromex.library.commons.debug.sysout;

/**
 * The most recent output, one char per byte.
 */
public class SysoutBuffer
{
	private final StringBuilder text = new StringBuilder();
	
	public void append(final int b)
	{
		this.text.append((char) (b & 0xFF));
	}
	
	/**
	 * Keeps only the last maxLength chars.
	 */
	public void resize(final int maxLength)
	{
		if (this.text.length() > maxLength)
		{
			this.text.delete(0, this.text.length() - Math.max(0, maxLength));
		}
	}
	
	@Override
	public String toString()
	{
		return this.text.toString();
	}
}
