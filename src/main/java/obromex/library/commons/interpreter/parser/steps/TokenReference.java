/*
 * Generic class with no members; it carries only its type parameter.
 */
package obromex.library.commons.interpreter.parser.steps;

public class TokenReference<T>
{
	
}
