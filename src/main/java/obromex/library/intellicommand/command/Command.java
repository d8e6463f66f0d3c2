/*
 * Passed to parser modules as the command being parsed.
 */
package obromex.library.intellicommand.command;

public class Command
{
	
}
