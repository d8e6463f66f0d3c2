/*
 * Finds the enum constant whose toString matches the text, ignoring case. A target that is not an
 * enum, or text with no match, raises MapperConversionFail.
 */
package obromex.library.intellicommand.mapper.common;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

public class EnumMapper implements ArgumentMapper<Enum<?>> {
	
	@Override
	public Enum<?> map(final Bundle bundle, final Class<? extends Enum<?>> targetClass, final String text) throws MapperConversionFail {
		if (!targetClass.isEnum()) {
			throw new MapperConversionFail();
		}
		// Matching uses toString, not name, so an overridden toString decides the accepted text.
		// Constants are tried in declaration order and the first match wins, for example "red"
		// finds RED.
		for (final Enum<?> enumValue : targetClass.getEnumConstants()) {
			if (enumValue.toString().equalsIgnoreCase(text)) {
				return enumValue;
			}
		}
		throw new MapperConversionFail();
	}
	
}
