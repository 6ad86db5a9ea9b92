/*
 * Checked exception from ResourceHelper for a JNDI lookup that fails or returns null; its message
 * includes the name when one is given.
 */
package ws.synopsis.common.utils;

public class ResourceNotFoundException extends Exception{

	public ResourceNotFoundException(String jndiName){
		super("Resource not found. JNDI name="+jndiName);
	}
	
	public ResourceNotFoundException(){
		super("Resource not found.");
	}
}
