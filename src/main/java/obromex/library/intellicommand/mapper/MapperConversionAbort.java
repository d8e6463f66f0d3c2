package obromex.library.intellicommand.mapper;

/**
 * A checked exception, with no message, that mappers declare for aborting a conversion.
 */
public class MapperConversionAbort extends Exception {
	
	private static final long serialVersionUID = 8704769971296684296L;
	
}
