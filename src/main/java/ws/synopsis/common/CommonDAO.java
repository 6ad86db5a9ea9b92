/*
 * Concrete DataAccessObject subclass that adds only a public no-argument constructor calling the
 * parent's.
 */
package ws.synopsis.common;

import ws.synopsis.frmwrk.common.DataAccessObject;

public class CommonDAO extends DataAccessObject {
	
	public CommonDAO() {
		super();
	}
}
