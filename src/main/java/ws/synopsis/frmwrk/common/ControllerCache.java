/*
 * Lazily created, process-wide singleton holding two Hashtables, the controller cache and the
 * flow-control cache; both stay null until a caller sets them.
 */
package ws.synopsis.frmwrk.common;

import java.util.Hashtable;

public class ControllerCache {

	private static ControllerCache controllerCacheRef = null;
	private Hashtable controllersCache;
	private Hashtable flowcontrolCache;
	
	private ControllerCache(){
		
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ControllerCache getInstance(){
		if(controllerCacheRef==null)
			controllerCacheRef = new ControllerCache();
		return controllerCacheRef;
	}
	
	
	/**
	 * Returns the shared table itself, so one caller's changes are seen by all; the setters
	 * replace a table wholesale.
	 */
	public Hashtable getControllersCache() {
		return controllersCache;
	}
	public Hashtable getFlowcontrolCache() {
		return flowcontrolCache;
	}
	public void setControllersCache(Hashtable controllersCache) {
		this.controllersCache = controllersCache;
	}
	public void setFlowcontrolCache(Hashtable flowcontrolCache) {
		this.flowcontrolCache = flowcontrolCache;
	}	
	
}
