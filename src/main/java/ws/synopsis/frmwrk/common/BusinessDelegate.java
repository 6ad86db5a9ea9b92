package ws.synopsis.frmwrk.common;

import ws.synopsis.parameters.ParameterTransactionManager;

/**
 * <p><b>BusinessDelegate </b> </p>
 * Base de los servicios de negocio.
 */
public abstract class  BusinessDelegate{

	/**
	 * <b>obtenerDatosBasicosCabecera</b>
	 * <BR>Funcion que se encarga de obtener el Numero de Registros, el Flag Log y el dato Complementario de la transaccion
	 * @param cabeceraTrama Cabecera con el codigo de transaccion
	 * @return Retorna la misma cabecera con los datos completados
	 */
	 public CabeceraTrama obtenerDatosBasicosCabecera(CabeceraTrama cabeceraTrama){
		// The same transaction parameter is looked up three times. If any lookup fails, fields set
		// before it keep their new values and the rest remain unchanged; the error is only logged
		// and the header is still returned.
		try
		{
			cabeceraTrama.setNroRegistros(ParameterTransactionManager.getInstance().getParameter(Helper.checkValue(cabeceraTrama.getCodTransaccion())).getNroRegistros());
			cabeceraTrama.setFlagLog(ParameterTransactionManager.getInstance().getParameter(Helper.checkValue(cabeceraTrama.getCodTransaccion())).getFlagLog());
			cabeceraTrama.setComplementario(ParameterTransactionManager.getInstance().getParameter(Helper.checkValue(cabeceraTrama.getCodTransaccion())).getComplementario());
		}catch (Exception e) {
			Trace.Error("[BusinessDelegate] No se encontro Datos en Nro de Registros ,Flag Log  y el dato Complementario de la Transaccion "+cabeceraTrama.getCodTransaccion()+".",e);
		}
		// Returns the same instance it received, modified in place.
		return cabeceraTrama;
	 }
}
