package ws.synopsis.frmwrk.common;

public class MailException extends Exception {

	/**
	 * Used to report mail sending failures, for example from Mail.send.
	 */
	public MailException()
	{
		
	}
	
  /**
   * Constructor taking a single String as a parameter, allowing the user to 
   * specify a message to be associated with this Exception.
   * @param message A message describing the error in more detail
   */
  public MailException(String message) 
  {
    super(message);
  }
}
