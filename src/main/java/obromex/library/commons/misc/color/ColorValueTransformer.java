/*
 * Converts one integer value of a given color channel into another value.
 */
package obromex.library.commons.misc.color;

public interface ColorValueTransformer {
	
	int transform(ColorChannel channel, int value);
	
}
