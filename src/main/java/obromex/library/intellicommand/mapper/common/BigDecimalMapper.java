/*
 * Parses text as a BigDecimal and turns NumberFormatException into MapperConversionFail. The
 * bundle and target class are ignored.
 */
package obromex.library.intellicommand.mapper.common;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

import java.math.BigDecimal;

public class BigDecimalMapper implements ArgumentMapper<BigDecimal> {
	
	@Override
	public BigDecimal map(final Bundle bundle, final Class<? extends BigDecimal> targetClass, final String text) throws MapperConversionFail {
		try {
			// Accepts plain and exponent forms such as 1.5 or 1E3, while "abc" fails. Null text
			// throws NullPointerException, which is not caught here.
			return new BigDecimal(text);
		} catch (NumberFormatException e) {
			throw new MapperConversionFail();
		}
	}
	
}
