package ws.synopsis.frmwrk.common;

/**
 * ServiceLocatorException is a vanilla <code>java.lang.Exception</code>
 * subclass that performs no special function.
 *
 * @see        java.lang.Exception
 */
public class ServiceLocatorException extends Exception{
    /**
     * Creates a new <code>ServiceLocatorException</code> with the
     * specified detail message.
     *
     * @param   exceptionMsg the detail message.
     */
    public ServiceLocatorException(String exceptionMsg){
        // The message is the only state kept; no cause is chained.
        super(exceptionMsg);
    }
}
