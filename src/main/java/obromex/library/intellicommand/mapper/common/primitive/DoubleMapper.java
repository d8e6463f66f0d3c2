/*
 * Parses a command argument with Double.valueOf, so forms like "1e3" or "NaN" are accepted;
 * unparsable text becomes MapperConversionFail.
 */
package obromex.library.intellicommand.mapper.common.primitive;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

public class DoubleMapper implements ArgumentMapper<Double>
{
	@Override
	public Double map(Bundle bundle, Class<? extends Double> targetClass, String text) throws MapperConversionFail
	{
		try
		{
			return Double.valueOf(text);
		}
		catch (NumberFormatException e)
		{
			throw new MapperConversionFail();
		}
	}
}
