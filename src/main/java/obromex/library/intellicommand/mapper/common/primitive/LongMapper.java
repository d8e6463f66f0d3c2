/*
 * Parses a command argument as a decimal Long and reports non-numeric or out-of-range text as
 * MapperConversionFail.
 */
package obromex.library.intellicommand.mapper.common.primitive;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

public class LongMapper implements ArgumentMapper<Long>
{
	@Override
	public Long map(Bundle bundle, Class<? extends Long> targetClass, String text) throws MapperConversionFail
	{
		try
		{
			return Long.valueOf(text);
		}
		catch (NumberFormatException e)
		{
			throw new MapperConversionFail();
		}
	}
}
