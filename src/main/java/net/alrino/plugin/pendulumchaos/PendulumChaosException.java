/*
 * Unchecked exception for plugin failures, carrying a message and, optionally, the underlying
 * cause that triggered it.
 */
package net.alrino.plugin.pendulumchaos;

public class PendulumChaosException extends RuntimeException
{
	private static final long serialVersionUID = -4529832498378534604L;

	public PendulumChaosException(String message)
	{
		super(message);
	}

	public PendulumChaosException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
