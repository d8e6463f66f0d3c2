/*
 * Parses a command argument as a decimal Integer and reports non-numeric or out-of-range text,
 * such as "3000000000", as MapperConversionFail.
 */
package obromex.library.intellicommand.mapper.common.primitive;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

public class IntegerMapper implements ArgumentMapper<Integer>
{
	@Override
	public Integer map(Bundle bundle, Class<? extends Integer> targetClass, String text) throws MapperConversionFail
	{
		try
		{
			return Integer.valueOf(text);
		}
		catch (NumberFormatException e)
		{
			throw new MapperConversionFail();
		}
	}
}
