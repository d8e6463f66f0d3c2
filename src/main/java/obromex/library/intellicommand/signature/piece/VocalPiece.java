/*
 * Base for literal pieces whose toString shows the class and the literal text.
 */
package obromex.library.intellicommand.signature.piece;

public abstract class VocalPiece implements ParameterPiece
{
	@Override
	public String toString()
	{
		return getClass() + " [literal=" + toLiteral() + "]";
	}
}
