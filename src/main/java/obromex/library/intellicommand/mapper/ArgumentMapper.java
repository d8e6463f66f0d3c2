/*
 * Converts command text into a value of the requested class and signals failure or abort through
 * checked exceptions.
 */
package obromex.library.intellicommand.mapper;

import obromex.library.intellicommand.bundle.Bundle;

public interface ArgumentMapper<T> {
	
	T map(Bundle bundle, Class<? extends T> targetClass, String text) throws MapperConversionFail, MapperConversionAbort;
	
}
