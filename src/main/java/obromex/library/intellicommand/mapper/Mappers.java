/*
 * Passed to parser modules together with the arguments and the bundle.
 */
package obromex.library.intellicommand.mapper;

public class Mappers
{
	
}
