/*
 * Turns text into a Path with Paths.get, using the default file system. The bundle and target
 * class are unused.
 */
package obromex.library.intellicommand.mapper.common;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

import java.nio.file.Path;
import java.nio.file.Paths;

public class PathMapper implements ArgumentMapper<Path> {
	
	@Override
	public Path map(final Bundle bundle, final Class<? extends Path> targetClass, final String text) throws MapperConversionFail {
		// InvalidPathException from malformed text is unchecked, so it passes up as is rather than
		// as MapperConversionFail.
		return Paths.get(text);
	}
	
}
