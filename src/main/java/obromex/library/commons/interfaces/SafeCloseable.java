/*
 * close() is redeclared without a throws clause, so try-with-resources callers need not handle
 * checked exceptions.
 */
package obromex.library.commons.interfaces;

public interface SafeCloseable extends AutoCloseable
{
	
	@Override
	void close();
	
}
