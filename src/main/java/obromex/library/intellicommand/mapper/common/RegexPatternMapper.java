/*
 * Compiles text into a regex Pattern with default flags and reports syntax errors as
 * MapperConversionFail. The bundle and target class are ignored.
 */
package obromex.library.intellicommand.mapper.common;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegexPatternMapper implements ArgumentMapper<Pattern> {
	
	@Override
	public Pattern map(final Bundle bundle, final Class<? extends Pattern> targetClass, final String text) throws MapperConversionFail {
		try {
			// For example, "[a-z]+" compiles, while an unclosed "[" throws PatternSyntaxException
			// and becomes a conversion failure.
			return Pattern.compile(text);
		} catch (PatternSyntaxException e) {
			throw new MapperConversionFail();
		}
	}
	
}
