/*
 * Task run by run that may throw any checked exception.
 */
package obromex.library.commons.interfaces;

@FunctionalInterface
public interface Code
{
	
	void run() throws Exception;
	
}
