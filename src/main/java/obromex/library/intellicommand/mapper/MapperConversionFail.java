package obromex.library.intellicommand.mapper;

/**
 * A checked exception, with no message, thrown when text cannot be converted.
 */
public class MapperConversionFail extends Exception {
	
	private static final long serialVersionUID = 8613953487957151737L;
	
}
