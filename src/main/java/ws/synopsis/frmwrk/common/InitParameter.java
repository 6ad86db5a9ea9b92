package ws.synopsis.frmwrk.common;

import java.io.Serializable;

/**
 * Repositorio de la información de las variables de inicialización de cualquier aplicación.
 */
public class InitParameter implements Serializable {
	/**
	 * Lazily created singleton; getInstance is synchronized so every thread gets the same one.
	 */
	private static InitParameter initParameter= null;
    
    /* PROPIEDADES */
	private String mailHost;                
	private String mailUser;                
	private String mailPassword;               
	private String mailProtocol;
	
	private String dbDataSource;               
	private String ipServer;                 
	private String dbUser;
	private String dbPassword;
	private String dbSchema;                    
	private String pgmLibrary;                     
	private String pgmName;

	private String dbDataSourceExt1;               
	private String dbUserExt1;
	private String dbPasswordExt1;
	private String dbSchemaExt1;
	
	private String jndiUrlProviderWeb;
	private String jndiUrlProviderEjb;
	private String jndiContextFactory;
	private String jndiMail;
	
	private String debugApp;
	private String logPath;
	
	private String adminDbUser;					// Usuario administración de BD.
	private String adminDbPassword;				// Contraseña administración de BD.
	private String adminDbSchema;				// Esquema administración de BD.
	private String adminDbDatasource;			// Administración Datasource.
	
	private String cryptoKey;					// Clave de encriptación.
	
	private boolean isDebugMail;				// Mostrar mensajes de debug para envio de correo.
	private String logPathWeb;					// Log Path Web.
	private String logPathEjb;					// Log Path EJB's.
	
	private String mailSleepTime;				// Tiempo de espera despues de enviar correo a mail server.
	
	/* Base de datos comun */
	private String commonDbUser;
	private String commonDbPassword;
	private String commonDbSchema;
	private String commonDbDatasource;
	
	/* logs */
	private String errorLog;
	private String infoLog;
	private String traceLog;
	private String exceptionLog;
	
	private String folderDirectory;
	private String installDirectory;
	private String propertiesDirectory;
	
	/* atributos */
	private boolean debug;
	private boolean loaded;
	private int regsPerPage;
	private int pagsPerPage;
	private int regsPerSmallPage;
	
	/* formatos */
	private String formatoFecha;
	private String formatoHora;
	private String formatoDecimal;
	
	/**
	 * Constructor privado.
	 */
	private InitParameter() { }
	
    /**
     * Obtiene una instancia de la clase InitParameter.
     * @return InitParameter instancia a la clase InitParameter.
     */
    public static synchronized InitParameter getInstance() {
        // Every caller shares this instance, so any setter changes the configuration for the whole
        // application.
        if(initParameter == null) {
            initParameter= new InitParameter();
        }
        return initParameter;
    }

	/**
	 * @return Returns the dbDataSource.
	 */
	public String getDbDataSource() {
		return dbDataSource;
	}
	/**
	 * @return Returns the dbDataSourceExt1.
	 */
	public String getDbDataSourceExt1() {
		return dbDataSourceExt1;
	}
	/**
	 * @return Returns the dbPassword.
	 */
	public String getDbPassword() {
		return dbPassword;
	}
	/**
	 * @return Returns the dbPasswordExt1.
	 */
	public String getDbPasswordExt1() {
		return dbPasswordExt1;
	}
	/**
	 * @return Returns the dbSchema.
	 */
	public String getDbSchema() {
		return dbSchema;
	}
	/**
	 * @return Returns the dbSchemaExt1.
	 */
	public String getDbSchemaExt1() {
		return dbSchemaExt1;
	}
	/**
	 * @return Returns the dbUser.
	 */
	public String getDbUser() {
		return dbUser;
	}
	/**
	 * @return Returns the dbUserExt1.
	 */
	public String getDbUserExt1() {
		return dbUserExt1;
	}
	/**
	 * @return Returns the debugApp.
	 */
	public String getDebugApp() {
		return debugApp;
	}
	/**
	 * @return Returns the jndiContextFactory.
	 */
	public String getJndiContextFactory() {
		return jndiContextFactory;
	}
	/**
	 * @return Returns the jndiUrlProviderEjb.
	 */
	public String getJndiUrlProviderEjb() {
		return jndiUrlProviderEjb;
	}
	/**
	 * @return Returns the jndiUrlProviderWeb.
	 */
	public String getJndiUrlProviderWeb() {
		return jndiUrlProviderWeb;
	}
	/**
	 * @return Returns the mailHost.
	 */
	public String getMailHost() {
		return mailHost;
	}
	/**
	 * @return Returns the mailPassword.
	 */
	public String getMailPassword() {
		return mailPassword;
	}
	/**
	 * @return Returns the mailProtocol.
	 */
	public String getMailProtocol() {
		return mailProtocol;
	}
	/**
	 * @return Returns the mailUser.
	 */
	public String getMailUser() {
		return mailUser;
	}
	/**
	 * @param dbDataSource The dbDataSource to set.
	 */
	public void setDbDataSource(String dbDataSource) {
		this.dbDataSource = dbDataSource;
	}
	/**
	 * @param dbDataSourceExt1 The dbDataSourceExt1 to set.
	 */
	public void setDbDataSourceExt1(String dbDataSourceExt1) {
		this.dbDataSourceExt1 = dbDataSourceExt1;
	}
	/**
	 * @param dbPassword The dbPassword to set.
	 */
	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}
	/**
	 * @param dbPasswordExt1 The dbPasswordExt1 to set.
	 */
	public void setDbPasswordExt1(String dbPasswordExt1) {
		this.dbPasswordExt1 = dbPasswordExt1;
	}
	/**
	 * @param dbSchema The dbSchema to set.
	 */
	public void setDbSchema(String dbSchema) {
		this.dbSchema = dbSchema;
	}
	/**
	 * @param dbSchemaExt1 The dbSchemaExt1 to set.
	 */
	public void setDbSchemaExt1(String dbSchemaExt1) {
		this.dbSchemaExt1 = dbSchemaExt1;
	}
	/**
	 * @param dbUser The dbUser to set.
	 */
	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}
	/**
	 * @param dbUserExt1 The dbUserExt1 to set.
	 */
	public void setDbUserExt1(String dbUserExt1) {
		this.dbUserExt1 = dbUserExt1;
	}
	/**
	 * @param debugApp The debugApp to set.
	 */
	public void setDebugApp(String debugApp) {
		this.debugApp = debugApp;
		// A null or blank value is stored as "Yes", which turns debug on. Debug is off only when a
		// non-blank value other than True, Yes or 1 is given.
		if(getDebugApp() == null || getDebugApp().trim().length() == 0) {
			this.debugApp= "Yes";
		}
		
		// Case is ignored, so "TRUE", "yes" and "1" enable debug, while "on" or "Y" disable it.
		if(getDebugApp().equalsIgnoreCase("True") || getDebugApp().equalsIgnoreCase("Yes") || getDebugApp().equalsIgnoreCase("1")) {
			// Setting debugApp also overwrites the debug flag. A later setDebug call overrides
			// this result without changing debugApp.
			setDebug(true);
		} else {
			setDebug(false);
		}
	}
	/**
	 * @param jndiContextFactory The jndiContextFactory to set.
	 */
	public void setJndiContextFactory(String jndiContextFactory) {
		this.jndiContextFactory = jndiContextFactory;
	}
	/**
	 * @param jndiUrlProviderEjb The jndiUrlProviderEjb to set.
	 */
	public void setJndiUrlProviderEjb(String jndiUrlProviderEjb) {
		this.jndiUrlProviderEjb = jndiUrlProviderEjb;
	}
	/**
	 * @param jndiUrlProviderWeb The jndiUrlProviderWeb to set.
	 */
	public void setJndiUrlProviderWeb(String jndiUrlProviderWeb) {
		this.jndiUrlProviderWeb = jndiUrlProviderWeb;
	}
	/**
	 * @param mailHost The mailHost to set.
	 */
	public void setMailHost(String mailHost) {
		this.mailHost = mailHost;
	}
	/**
	 * @param mailPassword The mailPassword to set.
	 */
	public void setMailPassword(String mailPassword) {
		this.mailPassword = mailPassword;
	}
	/**
	 * @param mailProtocol The mailProtocol to set.
	 */
	public void setMailProtocol(String mailProtocol) {
		this.mailProtocol = mailProtocol;
	}
	/**
	 * @param mailUser The mailUser to set.
	 */
	public void setMailUser(String mailUser) {
		this.mailUser = mailUser;
	}
	/**
	 * @return Returns the loaded.
	 */
	public boolean isLoaded() {
		return loaded;
	}
	/**
	 * @param loaded The loaded to set.
	 */
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	/**
	 * @return Returns the logPath.
	 */
	public String getLogPath() {
		return logPath;
	}
	/**
	 * @param logPath The logPath to set.
	 */
	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}
	/**
	 * @return Returns the debug.
	 */
	public boolean isDebug() {
		return debug;
	}
	/**
	 * @param debug The debug to set.
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	/**
	 * @return Returns the regsPerPage.
	 */
	public int getRegsPerPage() {
		return regsPerPage;
	}
	/**
	 * @param regsPerPage The regsPerPage to set.
	 */
	public void setRegsPerPage(int regsPerPage) {
		// Stored as given. DataAccessObject.getRegsPerPage treats 0 as "use 10".
		this.regsPerPage = regsPerPage;
	}
	/**
	 * @return Returns the ipServer.
	 */
	public String getIpServer() {
		return ipServer;
	}
	/**
	 * @param ipServer The ipServer to set.
	 */
	public void setIpServer(String ipServer) {
		this.ipServer = ipServer;
	}
	/**
	 * @return Returns the pgmLibrary.
	 */
	public String getPgmLibrary() {
		return pgmLibrary;
	}
	/**
	 * @param pgmLibrary The pgmLibrary to set.
	 */
	public void setPgmLibrary(String pgmLibrary) {
		this.pgmLibrary = pgmLibrary;
	}
	/**
	 * @return Returns the pgmName.
	 */
	public String getPgmName() {
		return pgmName;
	}
	/**
	 * @param pgmName The pgmName to set.
	 */
	public void setPgmName(String pgmName) {
		this.pgmName = pgmName;
	}
	/**
	 * @return Returns the jndiMail.
	 */
	public String getJndiMail() {
		return jndiMail;
	}
	/**
	 * @param jndiMail The jndiMail to set.
	 */
	public void setJndiMail(String jndiMail) {
		this.jndiMail = jndiMail;
	}
	/**
	 * @return the folderDirectory
	 */
	public String getFolderDirectory() {
		return folderDirectory;
	}
	/**
	 * @param folderDirectory the folderDirectory to set
	 */
	public void setFolderDirectory(String folderDirectory) {
		this.folderDirectory = folderDirectory;
	}
	/**
	 * @return the installDirectory
	 */
	public String getInstallDirectory() {
		return installDirectory;
	}
	/**
	 * @param installDirectory the installDirectory to set
	 */
	public void setInstallDirectory(String installDirectory) {
		this.installDirectory = installDirectory;
	}
	/**
	 * @return the adminDbDatasource
	 */
	public String getAdminDbDatasource() {
		return adminDbDatasource;
	}
	/**
	 * @return the adminDbPassword
	 */
	public String getAdminDbPassword() {
		return adminDbPassword;
	}
	/**
	 * @return the adminDbSchema
	 */
	public String getAdminDbSchema() {
		return adminDbSchema;
	}
	/**
	 * @return the adminDbUser
	 */
	public String getAdminDbUser() {
		return adminDbUser;
	}
	/**
	 * @param adminDbDatasource the adminDbDatasource to set
	 */
	public void setAdminDbDatasource(String adminDbDatasource) {
		this.adminDbDatasource = adminDbDatasource;
	}
	/**
	 * @param adminDbPassword the adminDbPassword to set
	 */
	public void setAdminDbPassword(String adminDbPassword) {
		this.adminDbPassword = adminDbPassword;
	}
	/**
	 * @param adminDbSchema the adminDbSchema to set
	 */
	public void setAdminDbSchema(String adminDbSchema) {
		this.adminDbSchema = adminDbSchema;
	}
	/**
	 * @param adminDbUser the adminDbUser to set
	 */
	public void setAdminDbUser(String adminDbUser) {
		this.adminDbUser = adminDbUser;
	}
	
	/**
	 * @return the propertiesDirectory
	 */
	public String getPropertiesDirectory() {
		return propertiesDirectory;
	}
	
	/**
	 * @param propertiesDirectory the propertiesDirectory to set
	 */
	public void setPropertiesDirectory(String propertiesDirectory) {
		this.propertiesDirectory = propertiesDirectory;
	}
	
	/**
	 * @return the cryptoKey
	 */
	public String getCryptoKey() {
		return cryptoKey;
	}
	
	/**
	 * @param cryptoKey the cryptoKey to set
	 */
	public void setCryptoKey(String cryptoKey) {
		this.cryptoKey = cryptoKey;
	}
	
	/**
	 * @return the isDebugMail
	 */
	public boolean isDebugMail() {
		return isDebugMail;
	}
	
	/**
	 * @param isDebugMail the isDebugMail to set
	 */
	public void setIsDebugMail(boolean isDebugMail) {
		this.isDebugMail = isDebugMail;
	}
	
	/**
	 * @return the logPathEjb
	 */
	public String getLogPathEjb() {
		return logPathEjb;
	}
	
	/**
	 * @return the logPathWeb
	 */
	public String getLogPathWeb() {
		return logPathWeb;
	}
	
	/**
	 * @param logPathEjb the logPathEjb to set
	 */
	public void setLogPathEjb(String logPathEjb) {
		this.logPathEjb = logPathEjb;
	}
	
	/**
	 * @param logPathWeb the logPathWeb to set
	 */
	public void setLogPathWeb(String logPathWeb) {
		this.logPathWeb = logPathWeb;
	}
	
	/**
	 * @return the mailSleepTime
	 */
	public String getMailSleepTime() {
		return mailSleepTime;
	}
	
	/**
	 * @param mailSleepTime the mailSleepTime to set
	 */
	public void setMailSleepTime(String mailSleepTime) {
		this.mailSleepTime = mailSleepTime;
	}
	
	/**
	 * @return the commonDbDatasource
	 */
	public String getCommonDbDatasource() {
		return commonDbDatasource;
	}
	
	/**
	 * @return the commonDbPassword
	 */
	public String getCommonDbPassword() {
		return commonDbPassword;
	}
	
	/**
	 * @return the commonDbSchema
	 */
	public String getCommonDbSchema() {
		return commonDbSchema;
	}
	
	/**
	 * @return the commonDbUser
	 */
	public String getCommonDbUser() {
		return commonDbUser;
	}
	
	/**
	 * @param commonDbDatasource the commonDbDatasource to set
	 */
	public void setCommonDbDatasource(String commonDbDatasource) {
		this.commonDbDatasource = commonDbDatasource;
	}
	
	/**
	 * @param commonDbPassword the commonDbPassword to set
	 */
	public void setCommonDbPassword(String commonDbPassword) {
		this.commonDbPassword = commonDbPassword;
	}
	
	/**
	 * @param commonDbSchema the commonDbSchema to set
	 */
	public void setCommonDbSchema(String commonDbSchema) {
		this.commonDbSchema = commonDbSchema;
	}
	
	/**
	 * @param commonDbUser the commonDbUser to set
	 */
	public void setCommonDbUser(String commonDbUser) {
		this.commonDbUser = commonDbUser;
	}
	
	/**
	 * @return the pagsPerPage
	 */
	public int getPagsPerPage() {
		return pagsPerPage;
	}
	
	/**
	 * @param pagsPerPage the pagsPerPage to set
	 */
	public void setPagsPerPage(int pagsPerPage) {
		// DataAccessObject.getPagsPerPage treats 0 as "use 5".
		this.pagsPerPage = pagsPerPage;
	}
	
	/**
	 * @return the regsPerSmallPage
	 */
	public int getRegsPerSmallPage() {
		return regsPerSmallPage;
	}
	
	/**
	 * @param regsPerSmallPage the regsPerSmallPage to set
	 */
	public void setRegsPerSmallPage(int regsPerSmallPage) {
		// DataAccessObject.getRegsPerSmallPage treats 0 as "use 5".
		this.regsPerSmallPage = regsPerSmallPage;
	}
	
	/**
	 * @return the errorLog
	 */
	public String getErrorLog() {
		return errorLog;
	}
	
	/**
	 * @return the exceptionLog
	 */
	public String getExceptionLog() {
		return exceptionLog;
	}
	
	/**
	 * @return the infoLog
	 */
	public String getInfoLog() {
		return infoLog;
	}
	
	/**
	 * @return the traceLog
	 */
	public String getTraceLog() {
		return traceLog;
	}
	
	/**
	 * @param errorLog the errorLog to set
	 */
	public void setErrorLog(String errorLog) {
		this.errorLog = errorLog;
	}
	
	/**
	 * @param exceptionLog the exceptionLog to set
	 */
	public void setExceptionLog(String exceptionLog) {
		this.exceptionLog = exceptionLog;
	}
	
	/**
	 * @param infoLog the infoLog to set
	 */
	public void setInfoLog(String infoLog) {
		this.infoLog = infoLog;
	}
	
	/**
	 * @param traceLog the traceLog to set
	 */
	public void setTraceLog(String traceLog) {
		this.traceLog = traceLog;
	}
	
	/**
	 * @return the formatoDecimal
	 */
	public String getFormatoDecimal() {
		return formatoDecimal;
	}
	
	/**
	 * @return the formatoFecha
	 */
	public String getFormatoFecha() {
		return formatoFecha;
	}
	
	/**
	 * @return the formatoHora
	 */
	public String getFormatoHora() {
		return formatoHora;
	}
	
	/**
	 * @param formatoDecimal the formatoDecimal to set
	 */
	public void setFormatoDecimal(String formatoDecimal) {
		this.formatoDecimal = formatoDecimal;
	}
	
	/**
	 * @param formatoFecha the formatoFecha to set
	 */
	public void setFormatoFecha(String formatoFecha) {
		this.formatoFecha = formatoFecha;
	}
	
	/**
	 * @param formatoHora the formatoHora to set
	 */
	public void setFormatoHora(String formatoHora) {
		this.formatoHora = formatoHora;
	}
}
