package ws.synopsis.common;

import java.util.Vector;

import ws.synopsis.frmwrk.common.Trace;
import ws.synopsis.frmwrk.common.ValueObject;

/*
 * Esta clase permite manejar listas y recuperar los datos por pagina
 */

public class ListaBean extends ValueObject 
{

	// Vector con el contenido de la lista
	protected	Vector			lista = new Vector(10,10);


	private boolean anterior;
	private int disponible;
	private int numPagina;
	private boolean siguiente;
	private int tamPagina;
	private int regSeleccionado; //primer registro seleccionado de la lista
	private int totalPaginas;
	

	public void cargaInfo()
        {
        }
// Elimina el primer elemento en la lista
	public void eliminarElemento()
	{
		try
		{
			lista.removeElementAt(0);
		}
		catch(Exception e)
		{
			Trace.Error("[ListaBean::eliminarElemento] ",e);
		}
	}

// Elimina el ValueObject correspondiente al índice especificado
	public void eliminarElementoLista(int index)
	{
		try
		{
			lista.removeElementAt(index);
		}
		catch(Exception e)
		{
			Trace.Error("[ListaBean::eliminarElementoLista] ",e);
		}
		
	}
// Elimina el ValueObject correspondiente al índice especificado
// perteneciente a la página actual
	public void eliminarElemento(int index)
	{

		try
		{
			// The index is relative to the current page. For example, index 2 on zero-based page 1
			// with a page size of 10 removes list position 12. An out-of-range index is logged,
			// not thrown.
			lista.removeElementAt(index + (tamPagina * numPagina));
		}
		catch(Exception e)
		{
			Trace.Error("[ListaBean::eliminarElemento(int)]",e);
		}
		
	}


	// Verifica si el elemento existe
	public boolean existeElemento(ValueObject elemento)
	{

		// Uses equals on each stored element, so a null entry in the list would throw here.
		for (int i = 0; i < lista.size(); i++)
		{
			if(lista.elementAt(i).equals(elemento))
				return true;
		}
		return false;
	}

	/**
	 * Returns the disponible.
	 */
	public int getDisponible()
	{
		return disponible;
	}
	// Devuelve el primer elemento correspondiente al valueObject
	// de la lista
	public ValueObject getElemento()
	{
		ValueObject elemento = null;
		try
		{		
			// On an empty list this logs the error and returns null.
			elemento = (ValueObject)lista.elementAt(0); 
		}
		catch(Exception e)
		{
			Trace.Error("[ListaBean::getElemento] ",e);
		}
		return elemento ;
	}

	// Devuelve el elemento correspondiente al valueObject
	// en la posicion especificada de la página actual
	public ValueObject getElemento(int index)
	{
		ValueObject elemento = null;
		try
		{
			// Same page offset as the removal above. An out-of-range position yields null after
			// logging.
			elemento = (ValueObject) lista.elementAt(index + (numPagina * tamPagina)); 
		}
		catch(Exception e)
		{
			Trace.Error("[ListaBean::getElemento(int)] " + e);
		}
		return elemento; 
	}

	public ValueObject getElementoLista(int index)
	{
		ValueObject elemento = null;
		try
		{
			elemento = (ValueObject) lista.elementAt(index);
		}
		catch(Exception e)
		{
			Trace.Error("[ListaBean::getElementoLista] " + e);
		} 
		return elemento ;
	}

	/**
	 * Avanza a la siguiente página.
	 */
	public void getNextPage()
	{
		int total = getTamanio();
		// Moves only when records exist beyond the current page. With an empty list or on the last
		// page, nothing changes.
		if (total > ((numPagina + 1) * tamPagina))
		{

			numPagina = numPagina + 1;
			// For example, 25 records, page size 10, moving to page 2 gives 5 remaining, so
			// disponible is 5 and siguiente is false.
			int restantes = total - (numPagina * tamPagina);
			if(restantes >= tamPagina)
				disponible = tamPagina;
			else
				disponible = restantes;


			anterior = numPagina > 0;
			if (restantes > tamPagina)
			{
				siguiente = true;
			} else
			{
				siguiente = false;
			}
		}
	}

	/**
	 * Avanza a la ultima página.
	 */
	public void getLast()
	{
		int total = getTamanio();
		int auxnumpag=0;
		
		// Acts only if a later page exists, so calling it on the last page leaves the state as it
		// is.
		if (total > ((numPagina + 1) * tamPagina))
		{
			
			calculaTotalPaginas();
			auxnumpag = totalPaginas;
			//calculo la ultima pagina q hay segun el tamaño de la misma
			numPagina = auxnumpag - 1;

			int restantes = total - (numPagina * tamPagina);
			if(restantes >= tamPagina)
				disponible = tamPagina;
			else
				disponible = restantes;


			anterior = numPagina > 0;
			if (restantes > tamPagina)
			{
				siguiente = true;
			} else
			{
				siguiente = false;
			}
		}
	}
			
			
			

	public int getNumPagina()
	{
		return numPagina;
	}

	/**
	 * Sitúa el contador de página en la página anterior.
	 */
	public void getPrevPage()
	{
		if (numPagina > 0)
		{
			numPagina = numPagina - 1;
			// Assumes every earlier page is full, so disponible is the whole page size.
			disponible = tamPagina;
			siguiente = true;
			anterior = numPagina > 0;
		}
	}
	/**
	 * Sitúa el contador de página en la primera página.
	 */
	public void getFirst()
	{
		if(numPagina > 0){
			numPagina = 0;
			disponible = tamPagina;
			siguiente = true;
			anterior = numPagina > 0;
		}
	}
	
	
	public int getTamanio()
	{
		return(lista.size());
	}
	/**
	 * Returns the tamPagina.
	 */
	public int getTamPagina()
	{
		return tamPagina;
	}
	/**
	 * Returns the anterior.
	 */
	public boolean isAnterior()
	{
		return anterior;
	}
	/**
	 * Returns the siguiente.
	 */
	public boolean isSiguiente()
	{
		return siguiente;
	}
	/**
	 * 
	 * Elimina todos los elementos en la lista.
	 */
	public void limpiarLista()
	{
		lista.removeAllElements();
	}
	/**
	 * Sets the anterior.
	 * @param newAnterior The anterior to set
	 */
	public void setAnterior(boolean newAnterior)
	{
		this.anterior = newAnterior;
	}
	
	/**
	 * Sets the disponible.
	 * @param newDisponible The disponible to set
	 */
	public void setDisponible(int newDisponible)
	{
		this.disponible = newDisponible;
	}

	// Agrega el elemento al final de la lista
	 public void setElemento(ValueObject elemento)
	{
		try
		{
			// Setting at position size() always throws, so the catch below is what actually
			// appends the element.
			lista.setElementAt(elemento,lista.size());
		}
		catch(Exception e)
		{
			lista.addElement(elemento);
		}
	}
	// Reemplaza el elemento en la posicion indicada; si no existe, lo agrega al final
	 public ValueObject setElemento(ValueObject elemento, int index)
	{
	
		try
		{
			lista.setElementAt(elemento,index);
		}
		catch(Exception e)
		{
			// Any failure here, including a negative index, appends the element at the end instead
			// of replacing.
			lista.addElement(elemento);
		} 
		return elemento; 
	}

	/**
	 * Define el número de página, pero base cero.
	 */
	public void setNumPagina(int newNumPagina)
	{
		this.numPagina = newNumPagina;
	}
	/**
	 * Sets the siguiente.
	 * @param newSiguiente The siguiente to set
	 */
	public void setSiguiente(boolean newSiguiente)
	{
		this.siguiente = newSiguiente;
	}
	
	/**
	 * Sets the tamPagina.
	 * @param newTamPagina The tamPagina to set
	 */
	public void setTamPagina(int newTamPagina)
	{
		this.tamPagina = newTamPagina;
		// A page size of 0 makes calculaTotalPaginas divide by zero and throw.
		this.calculaTotalPaginas();
	}

public int getRegSeleccionado()
{
	return regSeleccionado;
}

public void setRegSeleccionado(int regSeleccionado){
	this.regSeleccionado=regSeleccionado;
}

public int getTotalPaginas()
{
	return totalPaginas;
}

public void setTotalPaginas(int totalPaginas)
{
	this.totalPaginas = totalPaginas;
}

/**calcula el numero de paginas necesarias para poder desplegar todos
 * los elementos de la lista, el tamaño de la pagina ya esta definido
 * previamente. 
 */
public void calculaTotalPaginas(){
	int totalreg = this.getTamanio();
	// This is ceiling division. For example, 25 records with 10 per page give 2 full pages plus a
	// remainder of 5, so 3 pages.
	int auxtot = totalreg / tamPagina;
	int residuo = totalreg % tamPagina;
	if(residuo > 0){
		auxtot = auxtot + 1;
	}
	this.totalPaginas = auxtot;
}


	public void Init()
	{	
		try{
			// construyo el paginador + tamaño pagina.
			int nroregxpagina = 0;
			//leo el numero de registros por pagina para el paginado
			CommonDAO commondao = new CommonDAO();
			nroregxpagina = commondao.getRegsPerPage();
			// A configured value of 0 falls back to 10 records per page.
			if (nroregxpagina == 0){
				this.tamPagina = 10;
			}
			else{
				this.tamPagina = nroregxpagina;
			}
			// Starting at -1 lets getNextPage step to page 0 and fill disponible and siguiente.
			// With an empty list the number stays at -1.
			this.numPagina = -1;
			this.getNextPage();
			//calcula el numero de paginas necesitado segun el tam de lista
			this.calculaTotalPaginas();
		}catch(Exception e){
			Trace.Error("[ListaBean::Init] ",e);
		}
	}
	public void Init(int newTamPagina){
		try{
			this.tamPagina = newTamPagina;
			this.numPagina = -1;
			this.getNextPage();
			//calcula el numero de paginas necesarias segun el tamaño de lista
			this.calculaTotalPaginas();
		}catch(Exception e){
			Trace.Error("[ListaBean::Init(int)] ",e);
		}
		
	}
	/**
	 * Sitúa la lista en la página indicada (base uno) con el tamaño de página dado.
	 */
	public void setPagina(int pagina, int tampag)
	{
		try{
			// Starts one page before, as Init does, and getNextPage steps onto zero-based
			// pagina - 1. For example, pagina 1 with size 10 shows records 0 to 9.
			int nropag = pagina -2;
			this.numPagina = nropag;
			this.tamPagina = tampag;
			this.getNextPage();
			//calcula el numero de paginas necesitado segun el tam de lista
			this.calculaTotalPaginas();
		}catch(Exception e){
			Trace.Error("[ListaBean::setPagina] ",e);
		}
	}	
}
