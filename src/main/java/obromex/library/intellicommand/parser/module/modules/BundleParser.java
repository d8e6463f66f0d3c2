/*
 * Handles parameters annotated with Include: looks up the bundle entry under the annotation's key
 * and fills the expectation with that entry's class and supplier. A missing entry rejects the
 * command with CommandRejectedException, naming the key.
 */
package obromex.library.intellicommand.parser.module.modules;

import obromex.library.intellicommand.annotation.Include;
import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.bundle.BundleEntry;
import obromex.library.intellicommand.command.Command;
import obromex.library.intellicommand.mapper.Mappers;
import obromex.library.intellicommand.parser.CommandRejectedException;
import obromex.library.intellicommand.parser.expectation.Expectation;
import obromex.library.intellicommand.parser.module.SequentialAnnotationParserModule;
import obromex.library.intellicommand.signature.SignatureArray;

import java.lang.reflect.Parameter;
import java.util.List;

public class BundleParser extends SequentialAnnotationParserModule<Include>
{
	
	public BundleParser()
	{
		super(Include.class);
	}
	
	@Override
	public void executeAnnotation(Command command, SignatureArray signature, Expectation expectation, Include annotation, List<String> args, Mappers mappers, Bundle bundle)
			throws CommandRejectedException
	{
		String key = getBundleKey(annotation, expectation.getParameter());
		BundleEntry bundleEntry = bundle.get(key).orElse(null);
		if (bundleEntry == null)
		{
			throw new CommandRejectedException("bundle lacks the command method specified key: " + key);
		}
		expectation.fill(bundleEntry.getBundleClass(), bundleEntry.getSupplier());
	}
	
	/**
	 * Include.PARAMETER_NAME_AUTOMATIC means the parameter's reflected name is the key; any other
	 * value is used as written.
	 */
	private String getBundleKey(Include include, Parameter parameter)
	{
		String key = include.value();
		
		if (key.equals(Include.PARAMETER_NAME_AUTOMATIC))
		{
			key = parameter.getName();
		}
		
		return key;
	}
}
