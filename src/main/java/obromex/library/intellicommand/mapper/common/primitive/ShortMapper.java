/*
 * Parses a command argument as a Short and reports non-numeric or out-of-range text, such as
 * "40000", as MapperConversionFail.
 */
package obromex.library.intellicommand.mapper.common.primitive;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

public class ShortMapper implements ArgumentMapper<Short>
{
	@Override
	public Short map(Bundle bundle, Class<? extends Short> targetClass, String text) throws MapperConversionFail
	{
		try
		{
			return Short.valueOf(text);
		}
		catch (NumberFormatException e)
		{
			throw new MapperConversionFail();
		}
	}
}
