/*
 * Field value captured from one object during a walk; its text form is the holder's simple class
 * name, field name and contents, with null contents shown as "null".
 */
package obromex.library.commons.debug.walker.node;

import java.lang.reflect.Field;
import java.util.Objects;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class WalkNode
{
	private final Object object;
	private final Field field;
	private final Object contents;
	
	@Override
	public String toString()
	{
		return object.getClass().getSimpleName() + "." + field.getName() + " (" + Objects.toString(contents) + ")";
	}
	
}
