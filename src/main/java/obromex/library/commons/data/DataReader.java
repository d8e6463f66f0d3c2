package obromex.library.commons.data;

/**
 * Produces an object of the target class from a file; see DataReaderFactory.
 */
public interface DataReader
{
	
}
