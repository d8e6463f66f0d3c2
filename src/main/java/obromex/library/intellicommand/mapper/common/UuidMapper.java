/*
 * Parses text with UUID.fromString and turns IllegalArgumentException from malformed input into
 * MapperConversionFail.
 */
package obromex.library.intellicommand.mapper.common;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

import java.util.UUID;

public class UuidMapper implements ArgumentMapper<UUID> {
	
	@Override
	public UUID map(final Bundle bundle, final Class<? extends UUID> targetClass, final String text) throws MapperConversionFail {
		try {
			// Expects the standard text form of five hyphen-separated hexadecimal groups. Null
			// text throws NullPointerException, which is not caught.
			return UUID.fromString(text);
		} catch (IllegalArgumentException e) {
			throw new MapperConversionFail();
		}
	}
	
}
