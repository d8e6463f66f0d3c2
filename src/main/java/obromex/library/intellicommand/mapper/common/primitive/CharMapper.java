/*
 * Maps a command argument to its single character; text of any other length, empty included, fails
 * with MapperConversionFail.
 */
package obromex.library.intellicommand.mapper.common.primitive;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

public class CharMapper implements ArgumentMapper<Character>
{
	@Override
	public Character map(Bundle bundle, Class<? extends Character> targetClass, String text) throws MapperConversionFail
	{
		if (text.length() == 1)
		{
			return text.charAt(0);
		}
		throw new MapperConversionFail();
	}
}
