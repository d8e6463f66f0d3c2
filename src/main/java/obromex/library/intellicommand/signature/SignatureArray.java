/*
 * Declares an empty public class with no fields or methods.
 */
package obromex.library.intellicommand.signature;

public class SignatureArray
{
	
}
