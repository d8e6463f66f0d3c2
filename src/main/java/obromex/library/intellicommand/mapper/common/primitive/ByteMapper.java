/*
 * Parses a command argument as a Byte and turns any parse failure, such as out-of-range "128",
 * into MapperConversionFail.
 */
package obromex.library.intellicommand.mapper.common.primitive;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

public class ByteMapper implements ArgumentMapper<Byte>
{
	@Override
	public Byte map(Bundle bundle, Class<? extends Byte> targetClass, String text) throws MapperConversionFail
	{
		try
		{
			return Byte.valueOf(text);
		}
		catch (NumberFormatException e)
		{
			throw new MapperConversionFail();
		}
	}
}
