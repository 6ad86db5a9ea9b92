/*
 * Checked exception with only a message, constructible only from within this package.
 */
package ws.synopsis.frmwrk.uploadxls;

public class SmartUploadException extends java.lang.Exception{
    
    SmartUploadException(String pMessage){
        super(pMessage);
    }
}
