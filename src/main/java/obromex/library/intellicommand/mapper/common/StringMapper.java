/*
 * An identity mapper that returns the text unchanged, never signals a conversion failure, and
 * ignores the bundle and target class.
 */
package obromex.library.intellicommand.mapper.common;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

public class StringMapper implements ArgumentMapper<String> {
	
	@Override
	public String map(final Bundle bundle, final Class<? extends String> targetClass, final String text) throws MapperConversionFail {
		// Nothing is trimmed or checked, so null text passes through as null.
		return text;
	}
	
}
