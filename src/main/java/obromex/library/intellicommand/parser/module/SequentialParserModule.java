/*
 * One step of command parsing: executeExpectation receives the command, its signature, a
 * parameter's expectation, the argument strings, the mappers and the bundle, and rejects the
 * command by throwing CommandRejectedException.
 */
package obromex.library.intellicommand.parser.module;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.command.Command;
import obromex.library.intellicommand.mapper.Mappers;
import obromex.library.intellicommand.parser.CommandRejectedException;
import obromex.library.intellicommand.parser.expectation.Expectation;
import obromex.library.intellicommand.signature.SignatureArray;

import java.util.List;

public abstract class SequentialParserModule
{
	
	public abstract void executeExpectation(Command command, SignatureArray signature, Expectation expectation, List<String> args, Mappers mappers, Bundle bundle)
			throws CommandRejectedException;
	
}
