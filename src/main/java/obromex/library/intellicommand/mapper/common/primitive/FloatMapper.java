/*
 * Parses a command argument with Float.valueOf, so forms like "1e3" or "NaN" are accepted;
 * unparsable text becomes MapperConversionFail.
 */
package obromex.library.intellicommand.mapper.common.primitive;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

public class FloatMapper implements ArgumentMapper<Float>
{
	@Override
	public Float map(Bundle bundle, Class<? extends Float> targetClass, String text) throws MapperConversionFail
	{
		try
		{
			return Float.valueOf(text);
		}
		catch (NumberFormatException e)
		{
			throw new MapperConversionFail();
		}
	}
}
