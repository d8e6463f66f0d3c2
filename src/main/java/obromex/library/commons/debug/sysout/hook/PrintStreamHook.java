/*
 * Wraps a destination stream so every byte written is also copied into a rolling buffer, trimmed
 * to the longest watched string. When a watched string shows up it is removed from the watch set
 * and a DebugPrintException is thrown out of the write call.
 */
package obromex.library.commons.debug.sysout.hook;

import obromex.library.commons.debug.sysout.BreakStrings;
import obromex.library.commons.debug.sysout.DebugPrintException;
import obromex.library.commons.debug.sysout.SysoutBuffer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class PrintStreamHook
{
	
	private final PrintStream destination;
	private final BreakStrings strings;
	
	@Getter
	private final PrintStream printStream = new PrintStream(new Forwarder());
	
	@Getter
	private final SysoutBuffer buffer = new SysoutBuffer();
	
	private class Forwarder extends OutputStream
	{
		
		@Override
		public void write(int b) throws IOException
		{
			// The byte reaches the destination before matching, so the matched text is already
			// printed when the exception is thrown.
			destination.write(b);
			buffer.append(b);
			buffer.resize(strings.getMaxLength());
			strings.extractFrom(buffer).ifPresent(this::matchFound);
		}
		
		private void matchFound(String text)
		{
			strings.remove(text);
			throw new DebugPrintException(text);
		}
		
	}
	
}
