/*
 * The four channels of a color, alpha included.
 */
package obromex.library.commons.misc.color;

public enum ColorChannel
{
	RED,
	GREEN,
	BLUE,
	ALPHA
}
