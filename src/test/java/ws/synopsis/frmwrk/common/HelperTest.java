/*
 * Exercises the Helper utilities with fixed inputs and checks the exact output of each. The areas
 * covered are strict date parsing and formatting, month and week arithmetic, age calculation,
 * decimal round trips under a changed default locale, padding and truncation, and writing then
 * appending to a text file. Entorno.iniciar runs once before any test, and the TemporaryFolder
 * rule gives each test its own directory that is removed afterwards.
 */
package ws.synopsis.frmwrk.common;

import static org.junit.Assert.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ws.synopsis.Entorno;

/**
 * Utilidades de fechas, numeros, cadenas y archivos.
 */
public class HelperTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
	}

	/**
	 * Parses with an explicit dd/MM/yyyy pattern, so the tests that use it do not depend on the
	 * one-argument parseaFecha.
	 */
	private static Date fecha(String texto) throws Exception {
		return Helper.parseaFecha(texto, "dd/MM/yyyy");
	}

	@Test
	public void fechas() throws Exception {
		assertEquals("29/02/2024", Helper.formateaFecha(Helper.parseaFecha("29/02/2024")));
		// 29/02/2024 exists because 2024 is a leap year, but 31/02 must be rejected rather than
		// rolled into March; fail() throws an AssertionError, which this catch of Exception does
		// not swallow.
		try {
			Helper.parseaFecha("31/02/2024");
			fail();
		} catch (Exception e) {
		}
		// Adding one month to 31 January clamps to the last day of February, 29 in 2024, instead
		// of overflowing into March.
		assertEquals("29/02/2024", Helper.formateaFecha(Helper.addMonths(fecha("31/01/2024"), 1)));
		// 2023 is not a leap year, so its February ends on the 28th.
		assertEquals("28/02/2023", Helper.formateaFecha(Helper.getEndOfMonth(fecha("10/02/2023"))));
		// The expected 00:00 shows that getFinMes moves to the last day of the month and also
		// drops the 10:30 time of day.
		assertEquals("30/04/2024 00:00",
				Helper.formateaFecha(Helper.getFinMes(Helper.parseaFecha("15/04/2024 10:30", "dd/MM/yyyy HH:mm")), "dd/MM/yyyy HH:mm"));

		// These take yyyy-MM-dd strings; isDateLess is strict, so equal dates give false, while
		// the EqualOr variants accept equality.
		assertTrue(Helper.isDateLess("2024-03-07", "2024-03-08"));
		assertFalse(Helper.isDateLess("2024-03-08", "2024-03-08"));
		assertTrue(Helper.isDateEqualOrGreater("2024-03-08", "2024-03-08"));
		assertFalse(Helper.isDateEqualOrLess("2024-03-09", "2024-03-08"));

		// semanas en la primera y en la ultima semana del anio
		assertEquals("07/01/2025", Helper.formateaFecha(Helper.rollDate(fecha("31/12/2024"), true, "W", 1)));
		// Two weeks forward from 22/12/2025 is fourteen days later, 05/01/2026.
		assertEquals("05/01/2026", Helper.formateaFecha(Helper.rollDate(fecha("22/12/2025"), true, "W", 2)));
		// With false the date moves backwards, so one week back from 02/01/2025 crosses into the
		// previous year and gives 26/12/2024.
		assertEquals("26/12/2024", Helper.formateaFecha(Helper.rollDate(fecha("02/01/2025"), false, "W", 1)));
	}

	@Test
	public void edadEnYAntesDelCumpleanos() {
		// A birthday exactly thirty years ago today gives 30, and both age methods must agree.
		Calendar cumple = Calendar.getInstance();
		cumple.add(Calendar.YEAR, -30);
		assertEquals(30, Helper.obtieneEdad(cumple.getTime()));
		assertEquals(30, Helper.calcularEdad(cumple.getTime()));
		// The day is moved to tomorrow before going back thirty years, so this birthday has not
		// come yet this year and the age is still 29.
		cumple = Calendar.getInstance();
		cumple.add(Calendar.DAY_OF_MONTH, 1);
		cumple.add(Calendar.YEAR, -30);
		assertEquals(29, Helper.obtieneEdad(cumple.getTime()));
		assertEquals(29, Helper.calcularEdad(cumple.getTime()));
	}

	@Test
	public void numeros() throws Exception {
		assertEquals("1,234.50", Helper.formateaDecimal(1234.5));
		Locale local = Locale.getDefault();
		// Under the German default locale the comma is the decimal separator, so both round trips
		// hold only if formatting and parsing use matching symbols; the finally block restores the
		// locale for the other tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(1234.5, Helper.parseaDecimal(Helper.formateaDecimal(1234.5)), 0.0);
			assertEquals(1234.5, Helper.parseaDecimal(Helper.formateaDecimal(1234.5, "0.0"), "0.0"), 0.0);
		} finally {
			Locale.setDefault(local);
		}
		// The digits are taken as an unscaled value with two decimals, so "12345" becomes 123.45;
		// an empty string gives 0.00, and BigDecimal.equals also compares that scale of two.
		assertEquals(new BigDecimal("123.45"), Helper.getBigDecimal("12345", 2));
		assertEquals(new BigDecimal("0.00"), Helper.getBigDecimal("", 2));
	}

	@Test
	public void rellenos() {
		// With 'i' and 'c', "7" is padded on the left with zeros to 3 characters; with 'd' and
		// 'b', "ab" is padded on the right with blanks to 4.
		assertEquals("007", Helper.completaCampos("7", 'i', 'c', 3));
		assertEquals("ab  ", Helper.completaCampos("ab", 'd', 'b', 4));
		assertEquals("007", Helper.fillCharacter("7", '0', 3, true));
		// The trailing blanks of "ab  " are not kept, so the result is filled with '*' up to four
		// characters.
		assertEquals("ab**", Helper.completaCadena("ab  ", 4, "*"));
		// "d" pads on the right and "i" on the left; an input longer than the size is cut to its
		// first three characters.
		assertEquals("ab**", Helper.filler("ab", 4, "*", "d"));
		assertEquals("00ab", Helper.filler("ab", 4, "0", "i"));
		assertEquals("abc", Helper.filler("abcdef", 3, "0", "i"));
	}

	@Test
	public void archivosConservanLoAnterior() throws Exception {
		String directorio = carpeta.getRoot().getPath();
		Vector filas = new Vector();
		filas.add("uno");
		assertEquals(0, Helper.generarArchivo(directorio, "archivo.txt", filas).getCode());
		// The append methods take the directory with a trailing separator, while generarArchivo
		// takes it without one.
		assertTrue(Helper.generarArchivoAppend(directorio + File.separator, "archivo.txt", "dos"));
		filas.set(0, "tres");
		assertEquals(0, Helper.generarArchivoAppend(directorio + File.separator, "archivo.txt", filas).getCode());
		// Traced content: the first write ends "uno" with \n, the String append adds "dos" with no
		// line end, and the Vector append adds "tres" ending in \r\n.
		assertEquals("uno\ndostres\r\n", new String(Files.readAllBytes(new File(directorio, "archivo.txt").toPath())));
	}
}
