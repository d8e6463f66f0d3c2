/*
 * Parses text with the URI constructor and reports URISyntaxException as MapperConversionFail. The
 * bundle and target class are ignored.
 */
package obromex.library.intellicommand.mapper.common;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

import java.net.URI;
import java.net.URISyntaxException;

public class UriMapper implements ArgumentMapper<URI> {
	
	@Override
	public URI map(final Bundle bundle, final Class<? extends URI> targetClass, final String text) throws MapperConversionFail {
		try {
			// Relative references such as "a/b" parse as well. Only the syntax is checked; nothing
			// is resolved or fetched.
			return new URI(text);
		} catch (URISyntaxException e) {
			throw new MapperConversionFail();
		}
	}
	
}
