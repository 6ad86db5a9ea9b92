/*
 * Checked exception that wraps any Crypto setup, encrypt or decrypt failure as message text.
 */
package ws.synopsis.frmwrk.common;

public class CryptoException extends Exception {
	
	public CryptoException(){
	
	}
	
	public CryptoException(String msg){
		super(msg);
	}
}
