/*
 * Checked exception carrying only a message; only code in this package can construct it.
 */
package ws.synopsis.common;

public class ListBeanException extends Exception
{
	ListBeanException(String msg)
	{
		super(msg);
	}
}
