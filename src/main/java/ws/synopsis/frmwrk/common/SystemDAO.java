/*
 * Loads the table of active commands, mapping each command name to a class name, from a database
 * table or from commands.xml, as the static source setting selects. getControllers dispatches to
 * one of two private loaders, each of which fills a Hashtable and returns it inside a BResult with
 * a success or error code. The source is shared by every instance and must be set through
 * setSource before getControllers is called.
 */
package ws.synopsis.frmwrk.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import ws.synopsis.common.Constantes;

/**
 * <b><i>SystemDAO</i></b> es la classe encargada de acceder a los datos de las tablas del sistema que no necesitan un acceso individualizado
 * o que no se necesita guardar en cache.<br>
 *
 */

public class SystemDAO extends DataAccessObject {
    /**
     * Shared by all instances and null until setSource runs; getControllers throws
     * NullPointerException while it is null.
     */
    private static String source = null;

    public SystemDAO() {
    }

    public BResult getControllers() {
        // Matching ignores case, so "db" or "Xml" also select a loader; any other value returns an
        // error result with no map attached.
        if (source.equalsIgnoreCase("DB")) {
            return this.getControllersFromDB();
        }
        else if (source.equalsIgnoreCase("XML")) {
            return this.getControllersFromXML();
        }
        else {
            BResult ret = new BResult();
            ret.setCode(Constantes.ERROR_CODE);
            ret.setMessage("[GetControllers] Valor incorrecto para el origen de datos ");
            return ret;
        }
    }

    private BResult getControllersFromDB() {
        BResult ret = new BResult();
        Hashtable ht = new Hashtable();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        String name = null;
        String value = null;
        try {
            conn = this.getConnection();
            stmt = conn.createStatement();
            StringBuffer sqlb = new StringBuffer();
            sqlb.append("SELECT ");
            sqlb.append("COMMAND.NAME AS NAME, COMMAND.CLASSNAME AS CLASSNAME ");
            sqlb.append("FROM ");
            sqlb.append(getSchema());
            sqlb.append(".COMMAND COMMAND ");
            sqlb.append("WHERE ");
            sqlb.append("COMMAND.STATUS = 'A'");
            String sql = sqlb.toString();
            rs = stmt.executeQuery(sql);
            // A later row with the same name overwrites the earlier one; a null NAME or CLASSNAME
            // makes Hashtable.put throw, and the catch turns that into an error result.
            while (rs.next()) {
                name = rs.getString(1);
                value = rs.getString(2);
                if (name != null)
                	name = name.trim();
                if (value != null)
                	value = value.trim();
                ht.put(name, value);
                Trace.log("Command name:" + name);
            }
            ret.setCode(Constantes.SUCCESS_CODE);
        }
        catch (java.lang.Exception e) {
            ret.setCode(Constantes.ERROR_CODE);
            ret.setMessage("[ERROR]SystemDAO::getControllers: " + e);
        }
        finally {
            // Each close has its own try, so a failure closing the result set or statement does
            // not keep the connection from being closed.
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (java.lang.Exception e1) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (java.lang.Exception e1) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            }
            catch (java.lang.Exception e2) {
            }
        }
        // Set after the finally block, so an error result still carries the map with whatever rows
        // were read before the failure.
        ret.setObject(ht);
        return ret;
    }

    private BResult getControllersFromXML() {
        Hashtable ht = new Hashtable();
        BResult ret = new BResult();
        try {
            Trace.log("Cargando commands desde archivos xml");
            SAXBuilder builder = new SAXBuilder(false);
            // External entities are turned off so the parser does not load outside files that
            // commands.xml names.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            String directory = InitParameter.getInstance().getPropertiesDirectory();
            // The directory is joined to the file name as is, so it must end with a separator.
            Document doc = builder.build(directory+"commands.xml");
            Element root = doc.getRootElement();
            // solo los elementos, sin los textos ni comentarios que haya entre ellos
            List lista = root.getChildren();
            for (int j = 0; j <lista.size();j++) {
                Element element = (Element) lista.get(j);
                String name = checkParameter(element.getChild("NAME"));
                String value= checkParameter(element.getChild("CLASSNAME"));
                String status = checkParameter(element.getChild("STATUS"));
                Trace.log("command name:" + name);
                // Status is matched ignoring case here, unlike the exact 'A' in the SQL; entries
                // without status A are skipped.
                if ("A".equalsIgnoreCase(status)) {
                	ht.put(name, value);
                }
            }
            ret.setCode(Constantes.SUCCESS_CODE);
        }
        catch (java.lang.Exception e) {
            ret.setCode(Constantes.ERROR_CODE);
            ret.setMessage("[ERROR]SystemDAO::getControllers: " + e);
        }
        ret.setObject(ht);
        return ret;
    }
    /**
     * Returns null for a missing element or empty text, otherwise the trimmed text; text of two
     * spaces is not empty before trimming, so it comes back as "" rather than null.
     */
    private static String checkParameter(Element element){
        if(element == null) return null;
        if(element.getText() == null) return null;
        if(element.getText().equals("")) return null;
        return element.getText().trim();
    }

    public static String getSource() {
        return source;
    }

    public static void setSource(String source) {
        SystemDAO.source = source;
    }
}
