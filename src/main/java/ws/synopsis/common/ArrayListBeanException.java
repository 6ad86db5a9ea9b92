/*
 * Checked exception holding only a message; its package-private constructor allows creation only
 * from this package.
 */
package ws.synopsis.common;

public class ArrayListBeanException extends Exception {
	ArrayListBeanException(String messageArg){
		super(messageArg);
	}
}
