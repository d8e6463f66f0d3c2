/*
 * Maps a command argument to a Boolean by matching it, ignoring case, against fixed word lists for
 * true and false.
 */
package obromex.library.intellicommand.mapper.common.primitive;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

import java.util.Arrays;
import java.util.List;

public class BooleanMapper implements ArgumentMapper<Boolean>
{
	private static List<String> trueTexts = Arrays.asList("true", "yes", "on", "enable", "activate");
	private static List<String> falseTexts = Arrays.asList("false", "no", "off", "disable", "deactivate");
	@Override
	public Boolean map(Bundle bundle, Class<? extends Boolean> targetClass, String text) throws MapperConversionFail
	{
		// Lowercasing first lets "YES" or "On" match; any text found in neither list, empty text
		// included, throws MapperConversionFail.
		if (trueTexts.contains(text.toLowerCase())) return true;
		if (falseTexts.contains(text.toLowerCase())) return false;
		throw new MapperConversionFail();
	}
}
