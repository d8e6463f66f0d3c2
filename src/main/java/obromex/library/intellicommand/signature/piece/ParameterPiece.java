/*
 * Signature piece that can render itself as literal text.
 */
package obromex.library.intellicommand.signature.piece;

public interface ParameterPiece
{
	public String toLiteral();
}
