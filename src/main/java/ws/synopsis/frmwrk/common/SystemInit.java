/*
 * Reloads the command table through SystemDAO and, on success, installs it in the ControllerCache
 * singleton, also returning the map in its own result.
 */
package ws.synopsis.frmwrk.common;

import java.util.Hashtable;

import ws.synopsis.common.Constantes;

public class SystemInit {
    public synchronized BResult loadCommands() {
        BResult ret = new BResult();
        try {
            SystemDAO systemdao = new SystemDAO();
            BResult r = systemdao.getControllers();
            // A negative code is taken as failure and its message is passed on, leaving the cache
            // unchanged.
            if (r.getCode() < 0) {
                ret.setCode(Constantes.ERROR_CODE);
                ret.setMessage(r.getMessage());
            }
            else {
                Hashtable ht = (Hashtable) r.getObject();
                // A null map is cached as an empty one, though the returned result keeps the null.
                if (ht == null) {
                    ht = new Hashtable();
                }
                ControllerCache.getInstance().setControllersCache(ht);
                ret.setObject(r.getObject());
            }
        }
        catch (java.lang.Exception e) {
            ret.setCode(Constantes.ERROR_CODE);
            ret.setMessage("[ERROR]SystemInit::loadCommands:" + e);
        }
        return ret;
    }
}
