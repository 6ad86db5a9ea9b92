/*
 * Reads parameter records either from parameters.xml in the configured properties directory or
 * from the PARAMETROS table of the inherited schema, copying the same seven fields into Parameter
 * objects. The bulk and descendant loaders return a Hashtable keyed by code, while the two single
 * lookups return one Parameter. No state is kept between calls: every method reparses the file, or
 * opens, uses and closes its own connection, statement and result set. XML text is trimmed by
 * checkParameter, whereas database strings are stored as returned.
 */
package ws.synopsis.parameters;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import ws.synopsis.frmwrk.common.DataAccessObject;
import ws.synopsis.frmwrk.common.InitParameter;
import ws.synopsis.frmwrk.common.Trace;

public class ParameterDAO extends DataAccessObject {
  public ParameterDAO() {
  }

  /* =========================================================================================

       public Hashtable loadParametersfromXML()
      
       ---------------------------------------------------------------------------------------
       Objetivo: Realiza la carga de todos los parametros
       Retorna : Un Hashtable con la lista completa de parametros
       
       ========================================================================================= */
  public Hashtable loadParametersfromXML() throws Exception {
    Trace.log("Cargando parametros desde archivos xml");
    // false turns off DTD validation, so the file only has to be well-formed XML.
    SAXBuilder builder = new SAXBuilder(false);
    String directory = InitParameter.getInstance().getPropertiesDirectory();
    // The directory string is concatenated directly, so it must end with a path separator.
    Document doc = builder.build(directory + "parameters.xml");
    Element root = doc.getRootElement();

    Parameter param = null;
    // only the parameter elements, whatever text or comments stand between them
    java.util.List lista = root.getChildren();
    Hashtable parameters = new Hashtable();
    for (int j = 0; j < lista.size(); j++) {
      Element parameter = (Element)lista.get(j);
      param = new Parameter();
      // A missing or empty CODIGO becomes null, and Hashtable.put below then throws
      // NullPointerException, aborting the whole load.
      param.setCodigo(checkParameter(parameter.getChild("CODIGO")));
      param.setCodigoBase(checkParameter(parameter.getChild("BASE")));
      param.setDescripcionCorta(checkParameter(parameter.getChild("DESCRIPCIONCORTA")));
      param.setDescripcionLarga(checkParameter(parameter.getChild("DESCRIPCIONLARGA")));
      param.setTipoDato(checkParameter(parameter.getChild("TIPODATO")));
      param.setValor(checkParameter(parameter.getChild("VALOR")));
      param.setAplicacion(checkParameter(parameter.getChild("APLICACION")));
      // Elements sharing a code overwrite one another, so the last one in document order wins.
      parameters.put(param.getCodigo(), param);
    }
    return parameters;
  }
  
  /**
   * Loads every row of the table; an empty table gives an empty Hashtable, not an error.
   */
  public Hashtable loadParametersfromDB() throws Exception {
    Trace.log("Cargando parametros desde Base de Datos");
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Parameter param;
    Hashtable parameters = new Hashtable();

    try {
      conn = getConnection();
      StringBuffer sql = new StringBuffer();

      sql.append("SELECT CODIGO,BASE,DESCRIPCIONCORTA,DESCRIPCIONLARGA,");
      sql.append("TIPODATO,VALOR,APLICACION FROM ");
      // The schema name is spliced into the SQL text because identifiers cannot be bound as
      // statement parameters.
      sql.append(this.getSchema()).append(".PARAMETROS");

      stmt = conn.prepareStatement(sql.toString());

      rs = stmt.executeQuery();
      while (rs.next()) {
        param = new Parameter();
        param.setCodigo(rs.getString(1));
        param.setCodigoBase(rs.getString(2));
        param.setDescripcionCorta(rs.getString(3));
        param.setDescripcionLarga(rs.getString(4));
        param.setTipoDato(rs.getString(5));
        param.setValor(rs.getString(6));
        param.setAplicacion(rs.getString(7));

        // Rows with the same CODIGO replace each other, and a null CODIGO makes put throw.
        parameters.put(param.getCodigo(), param);
      }

    } catch (Exception ex) {
      throw ex;
    } finally {
      // Each close has its own try, so a null or failing resource (for example when getConnection
      // itself threw) does not stop the others from closing.
      try {
        rs.close();
      } catch (Exception e) {
      }
      try {
        stmt.close();
      } catch (Exception e) {
      }
      try {
        conn.close();
      } catch (Exception e) {
      }
    }
    return (parameters);

  }

  /**
   * Turns an optional child element into a field value: an absent element or empty text gives
   * null, otherwise the trimmed text. For example, "  10 " becomes "10". Whitespace-only text
   * becomes an empty string rather than null, because the empty check runs before trimming.
   */
  private static String checkParameter(Element element) {
    if (element == null)
      return null;
    if (element.getText() == null)
      return null;
    if (element.getText().equals(""))
      return null;
    return element.getText().trim();
  }

  /**
   * Returns the rows whose BASE equals the argument, keyed by CODIGO; no match gives an empty
   * Hashtable.
   */
  public Hashtable getDescendantsfromDB(String base) throws Exception {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Parameter param;
    Hashtable parameters = new Hashtable();

    try {
      conn = this.getConnection();

      StringBuffer sql = new StringBuffer();

      sql.append(" SELECT CODIGO,BASE,DESCRIPCIONCORTA,DESCRIPCIONLARGA,");
      sql.append(" TIPODATO,VALOR,APLICACION FROM ");
      sql.append(this.getSchema()).append(".PARAMETROS");
      sql.append(" WHERE BASE = ? ");

      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, base);

      rs = stmt.executeQuery();
      while (rs.next()) {

        param = new Parameter();
        param.setCodigo(rs.getString(1));
        param.setCodigoBase(rs.getString(2));
        param.setDescripcionCorta(rs.getString(3));
        param.setDescripcionLarga(rs.getString(4));
        param.setTipoDato(rs.getString(5));
        param.setValor(rs.getString(6));
        param.setAplicacion(rs.getString(7));

        parameters.put(param.getCodigo(), param);
      }
      // Returning from inside the try still runs the finally block, so the resources close after
      // the table is built.
      return parameters;
    } catch (Exception ex) {
      throw ex;
    } finally {
      try {
        rs.close();
      } catch (Exception e) {
      }
      try {
        stmt.close();
      } catch (Exception e) {
      }
      try {
        conn.close();
      } catch (Exception e) {
      }
    }
  }
  
  
  /**
   * Fetches the single row for a code; the code is bound with setString rather than concatenated
   * into the SQL.
   */
  public Parameter getParameterfromDB(String codigo) throws Exception {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Parameter param;

    try {
      conn = this.getConnection();
      StringBuffer sql = new StringBuffer();
      sql.append(" SELECT CODIGO,BASE,DESCRIPCIONCORTA,DESCRIPCIONLARGA,");
      sql.append(" TIPODATO,VALOR,APLICACION FROM ");
      sql.append(this.getSchema()).append(".PARAMETROS");
      sql.append(" WHERE CODIGO = ? ");

      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, codigo);

      rs = stmt.executeQuery();
      // Only the first matching row is mapped; any further rows with the same code are ignored.
      rs.next();
      param = new Parameter();
      param.setCodigo(rs.getString(1));
      param.setCodigoBase(rs.getString(2));
      param.setDescripcionCorta(rs.getString(3));
      param.setDescripcionLarga(rs.getString(4));
      param.setTipoDato(rs.getString(5));
      param.setValor(rs.getString(6));
      param.setAplicacion(rs.getString(7));

      return param;
    } catch (Exception ex) {
      throw ex;
    } finally {
      try {
        rs.close();
      } catch (Exception e) {
      }
      try {
        stmt.close();
      } catch (Exception e) {
      }
      try {
        conn.close();
      } catch (Exception e) {
      }
    }
  }

  public Parameter getParameterfromXML(String codigo) throws Exception {
    SAXBuilder builder = new SAXBuilder(false);
    String directory = InitParameter.getInstance().getPropertiesDirectory();
    Document doc = builder.build(directory + "parameters.xml");
    Element root = doc.getRootElement();

    // Looks up the first direct child of the root whose element name equals codigo, not one
    // matched by its CODIGO child, so the tag name and the code have to agree.
    Element parameter = root.getChild(codigo);
    Parameter param = new Parameter();
    param.setCodigo(checkParameter(parameter.getChild("CODIGO")));
    param.setCodigoBase(checkParameter(parameter.getChild("BASE")));
    param.setDescripcionCorta(checkParameter(parameter.getChild("DESCRIPCIONCORTA")));
    param.setDescripcionLarga(checkParameter(parameter.getChild("DESCRIPCIONLARGA")));
    param.setTipoDato(checkParameter(parameter.getChild("TIPODATO")));
    param.setValor(checkParameter(parameter.getChild("VALOR")));
    param.setAplicacion(checkParameter(parameter.getChild("APLICACION")));
    return param;
  }

  /**
   * Unlike the database version, the match here ignores case and any whitespace around the stored
   * BASE, since checkParameter trims it.
   */
  public Hashtable getDescendantsfromXML(String base) throws Exception {
    SAXBuilder builder = new SAXBuilder(false);
    String directory = InitParameter.getInstance().getPropertiesDirectory();
    Document doc = builder.build(directory + "parameters.xml");
    Element root = doc.getRootElement();

    Parameter param = null;
    java.util.List lista = root.getChildren();
    Hashtable parameters = new Hashtable();
    // A null base returns an empty table at once, avoiding a call on null in the comparison below.
    if (base == null)
      return parameters;
    for (int j = 0; j < lista.size(); j++) {
      Element parameter = (Element)lista.get(j);
      param = new Parameter();
      // Elements without a BASE yield null, which equalsIgnoreCase treats as no match, so they are
      // skipped; for example, base "ERR" matches a stored BASE of " err ".
      if (base.equalsIgnoreCase(checkParameter(parameter.getChild("BASE")))) {
        param.setCodigo(checkParameter(parameter.getChild("CODIGO")));
        param.setCodigoBase(checkParameter(parameter.getChild("BASE")));
        param.setDescripcionCorta(checkParameter(parameter.getChild("DESCRIPCIONCORTA")));
        param.setDescripcionLarga(checkParameter(parameter.getChild("DESCRIPCIONLARGA")));
        param.setTipoDato(checkParameter(parameter.getChild("TIPODATO")));
        param.setValor(checkParameter(parameter.getChild("VALOR")));
        param.setAplicacion(checkParameter(parameter.getChild("APLICACION")));
        parameters.put(param.getCodigo(), param);
      }
    }
    return parameters;
  }
}
