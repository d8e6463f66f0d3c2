/*
 * Opens a DataReader over a file for the given target class.
 */
package obromex.library.commons.data;

import java.nio.file.Path;

interface DataReaderFactory
{
	
	public DataReader open(Class<?> targetClass, Path file);
	
}
