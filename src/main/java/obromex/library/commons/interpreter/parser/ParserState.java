/*
 * Three outcome states, with the trailing semicolon leaving room for members.
 */
package obromex.library.commons.interpreter.parser;

public enum ParserState
{
	PARTIAL,
	FAILURE,
	SUCCESS,
	;
	
}
