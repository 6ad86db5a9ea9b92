/*
 * Checked exception whose message names the XML element that was required but absent.
 */
package ws.synopsis.frmwrk.xml;



public class MissingElementException extends Exception {


	public MissingElementException(String pExceptionMsg) {
		super(pExceptionMsg);
	}
}
