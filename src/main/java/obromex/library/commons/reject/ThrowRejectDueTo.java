package obromex.library.commons.reject;

public final class ThrowRejectDueTo
{
	private ThrowRejectDueTo()
	{
		forbiddenConstructionAttempt();
	}
	
	/**
	 * For constructors of classes that must not be instantiated; always throws.
	 */
	public static void forbiddenConstructionAttempt()
	{
		throw new UnsupportedOperationException("this class must not be instantiated");
	}
}
