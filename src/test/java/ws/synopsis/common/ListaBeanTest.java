/*
 * Fills a ListaBean with 25 FileVO entries named r0 to r24 before each test, then walks it in
 * pages of 10, checking the page index, the size of the current page and the previous/next flags.
 */
package ws.synopsis.common;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ws.synopsis.Entorno;
import ws.synopsis.common.utils.FileVO;

/**
 * Listas paginadas, 25 registros en paginas de 10.
 */
public class ListaBeanTest {

	private ListaBean lista;

	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
	}

	@Before
	public void llenar() {
		lista = new ListaBean();
		for (int i = 0; i < 25; i++) {
			FileVO archivo = new FileVO();
			archivo.setName("r" + i);
			lista.setElemento(archivo);
		}
	}

	private String nombre(int i) {
		return ((FileVO) lista.getElemento(i)).getName();
	}

	/**
	 * Checks the zero-based page index, the entry count of the current page, and whether earlier
	 * or later pages exist.
	 */
	private void assertPagina(int numPagina, int disponible, boolean anterior, boolean siguiente) {
		assertEquals(numPagina, lista.getNumPagina());
		assertEquals(disponible, lista.getDisponible());
		assertEquals(anterior, lista.isAnterior());
		assertEquals(siguiente, lista.isSiguiente());
	}

	@Test
	public void recorrePaginas() {
		// Init sets the page size and starts at page 0; 25 entries in pages of 10 round up to 3
		// pages.
		lista.Init(10);
		assertEquals(3, lista.getTotalPaginas());
		assertPagina(0, 10, false, true);
		lista.getNextPage();
		assertPagina(1, 10, true, true);
		assertEquals("r10", nombre(0));
		lista.getNextPage();
		// The last page holds 25 - 20 = 5 entries, r20 to r24.
		assertPagina(2, 5, true, false);
		assertEquals("r24", nombre(4));
		// Asking for the next page on the last page leaves it unchanged.
		lista.getNextPage();
		assertPagina(2, 5, true, false);
		lista.getPrevPage();
		assertPagina(1, 10, true, true);
		lista.getFirst();
		assertPagina(0, 10, false, true);
		lista.getLast();
		assertPagina(2, 5, true, false);
	}

	@Test
	public void ubicaLaPaginaPedida() {
		// setPagina takes a 1-based page number: page 1 is index 0, and page 3 is index 2,
		// starting at r20.
		lista.setPagina(1, 10);
		assertPagina(0, 10, false, true);
		assertEquals("r0", nombre(0));
		lista.setPagina(3, 10);
		assertPagina(2, 5, true, false);
		assertEquals("r20", nombre(0));
	}
}
