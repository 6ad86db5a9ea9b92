/*
 * Static helpers for dates, numbers, padded text and appending rows to files. Date work either
 * goes through Calendar and SimpleDateFormat or cuts fixed character positions out of text dates,
 * so most text-date methods need an exact layout such as yyyy-MM-dd, dd/MM/yyyy or MM/yyyy.
 * Several formatters and parsers read their default pattern from InitParameter.getInstance(), and
 * an overload takes an explicit pattern instead. The class declares no fields, and each call
 * builds its own formatter or calendar, so no state passes between calls.
 */
package ws.synopsis.frmwrk.common;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import ws.synopsis.common.Constantes;

/**
 * Only filler(int,String) and difFechas are instance methods and need a Helper object; every other
 * public method is static.
 */
public class Helper {
    /**
     * The first 10 characters of the Timestamp text "yyyy-mm-dd hh:mm:ss.f..." are today's date as
     * yyyy-mm-dd, in the default time zone.
     */
    public static String getDate() {
        String ret = "";
        ret = getDateTime().substring(0,10);
        return ret;
    }
     /**
      * Timestamp.toString drops trailing zeros from the fraction, so the length varies, but the
      * first 19 characters always keep the same positions; getDate, getYear, getMonth and getDay
      * rely on that.
      */
     public static String getDateTime() {
        String ret = "";
        Date date = new Date();
        Timestamp ts = new Timestamp(date.getTime());
        ret = ts.toString();
        return ret;
    }
    /**
     * Each time field is set to its calendar maximum, which gives 23:59:59.999 on the same day; a
     * null date gives null.
     */
    public static java.util.Date getFinDia( java.util.Date theDate ) {
        Date result = null;
        if( theDate != null ) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime( theDate);
            calendar.set( Calendar.HOUR_OF_DAY, calendar.getMaximum( Calendar.HOUR_OF_DAY ) );
            calendar.set( Calendar.MINUTE, calendar.getMaximum( Calendar.MINUTE ) );
            calendar.set( Calendar.SECOND, calendar.getMaximum( Calendar.SECOND ) );
            calendar.set( Calendar.MILLISECOND, calendar.getMaximum( Calendar.MILLISECOND ) );
            result = calendar.getTime();
        }
        return result;
    }
    /**
     * Each time field is set to its minimum, which gives 00:00:00.000 on the same day; a null date
     * gives null.
     */
    public static java.util.Date getComienzoDia( java.util.Date theDate ) {
        Date result = null;
        if( theDate != null ) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime( theDate );
            calendar.set( Calendar.HOUR_OF_DAY, calendar.getMinimum( Calendar.HOUR_OF_DAY ) );
            calendar.set( Calendar.MINUTE, calendar.getMinimum( Calendar.MINUTE ) );
            calendar.set( Calendar.SECOND, calendar.getMinimum( Calendar.SECOND ) );
            calendar.set( Calendar.MILLISECOND, calendar.getMinimum( Calendar.MILLISECOND ) );
            result = calendar.getTime();
        }
        return result;
    }
    /**
     * DecimalFormat.parse reads the longest valid number at the start and ignores what follows, so
     * "12.5abc" gives 12.5; input that does not start with a number throws ParseException.
     */
    public static double parseaDecimal(String decimalAsString) throws ParseException {
        String formatoDecimal = InitParameter.getInstance().getFormatoDecimal();
        // Locale.US symbols, as the formatters use, so '.' is the decimal point and ',' the grouping.
        double result = new DecimalFormat(formatoDecimal, new DecimalFormatSymbols(Locale.US)).parse(decimalAsString).doubleValue();
        return result;
    }
    /**
     * Same parse as above, with the caller's pattern instead of the configured one.
     */
    public static double parseaDecimal(String decimalAsString, String formato) throws ParseException {
        double result = new DecimalFormat(formato, new DecimalFormatSymbols(Locale.US)).parse(decimalAsString).doubleValue();
        return result;
    }
    /**
     * applyLocalizedPattern on a Locale.US format reads the pattern with '.' as the decimal point
     * and ',' as grouping, so the pattern "#,##0.00" turns 1234.5 into "1,234.50".
     */
    public static String formateaDecimal(double theDouble) {
        String result = "";
        String formato = InitParameter.getInstance().getFormatoDecimal();
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        decimalFormat.applyLocalizedPattern(formato);
        result = decimalFormat.format(theDouble);
        return result;
    }
    public static String formateaDecimal(double theDouble, String formato) {
        String result = "";
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        decimalFormat.applyLocalizedPattern(formato);
        result = decimalFormat.format(theDouble);
        return result;
    }
    /**
     * Null gives "". The value goes through doubleValue, so digits beyond double precision are
     * lost before formatting.
     */
    public static String formateaDecimal(BigDecimal theBigDecimal) {
       String result = "";
       if (theBigDecimal == null) {
           return result;
       }
       String formato = InitParameter.getInstance().getFormatoDecimal();
       DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
       decimalFormat.applyLocalizedPattern(formato);
       result = decimalFormat.format(theBigDecimal.doubleValue());

       return result;
    }
    /**
     * Null becomes "" so callers can concatenate without a check.
     */
    public static String imprimeString( String s ){
        if( s != null ){
            return s;
        }
        return "";
    }
    /**
     * Null gives ""; otherwise it formats like the configured-pattern version, but with the given
     * pattern.
     */
    public static String formateaDecimal(BigDecimal theBigDecimal, String formato) {
        String result = "";
        if (theBigDecimal == null) {
            return result;
        }
        
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        decimalFormat.applyLocalizedPattern(formato);
        result = decimalFormat.format(theBigDecimal.doubleValue());
        return result;
    }

    /**
     * Formatea un decimal y lo devuelve como un String con el numero minimo de decimales que se especifica
     */
    public static String formateaDecimal(BigDecimal theBigDecimal, int numDecimales) {
       // Only the minimum fraction digits are set; the maximum stays at the US default of three
       // unless numDecimales is larger, so with 2, 1234.5678 gives "1,234.568" and 1234.5 gives
       // "1,234.50". Grouping commas are always on.
       String result = "";
       NumberFormat formato = NumberFormat.getInstance(Locale.US);
       formato.setMinimumFractionDigits(numDecimales);
       if ( theBigDecimal != null) {
           result = formato.format(theBigDecimal.doubleValue());
       }
       return result;
    }

    public static String formateaFecha(java.util.Date theDate) {
        // EXPLANATION ->  Return a string representation of a date field, if the date is null the format method will not work,
        //                 then this method will protect the system from failure returning a empty date in such situation.

        String result = "";
        // The pattern is read before the null check, so InitParameter is consulted even when the
        // date is null.
        String formatoFecha = InitParameter.getInstance().getFormatoFecha();
        if( theDate != null ) {
            result = new SimpleDateFormat( formatoFecha ).format( theDate );
        }

        return result;

    }
    public static String formateaFecha(java.util.Date theDate, String formato) {
        // EXPLANATION ->  Return a string representation of a date field, if the date is null the format method will not work,
        //                 then this method will protect the system from failure returning a empty date in such situation.

        String result = "";

        if( theDate != null ) {
            result = new SimpleDateFormat( formato ).format( theDate );
        }

        return result;

    }
    /**
     * Null, empty or whitespace-only text gives null without parsing. Strict parsing rejects
     * out-of-range fields such as month 13, but text after a complete date is ignored.
     */
    public static java.util.Date parseaFecha( String dateAsString, String formato ) throws Exception {
        Date result = null;
        if( !isEmpty( dateAsString ) ) {
            SimpleDateFormat format = new SimpleDateFormat( formato );
            format.setLenient( false );
            result = format.parse( dateAsString );
        }
        return result;

    }

    /**
     * Unlike the two-argument version, there is no blank check: an empty string throws
     * ParseException.
     */
    public static java.util.Date parseaFecha( String dateAsString ) throws Exception {
        Date result = null;

        String formatoFecha = InitParameter.getInstance().getFormatoFecha();
        SimpleDateFormat format = new SimpleDateFormat( formatoFecha );
        format.setLenient( false );
        result = format.parse( dateAsString );
        return result;

    }
    /**
     * Convierte un String numerico(numeros Enteros) a int, Si el String es vacio retorna 0
     */
    public static int getInt(String valor) {
        // Null throws NullPointerException here, and whitespace or any non-digit text throws
        // NumberFormatException from parseInt.
        if (valor.equals("")) {
            return 0;
        } else {
            return Integer.parseInt(valor);
        }
    }
    /**
     * Convierte un String numerico(Decimal)a BigDecimal, Si el String es vacio retorna 0.00
     */
    public static BigDecimal getBigDecimal(String valor, int numdecimales ) throws Exception {
        if (valor.equals("")) {
            return new BigDecimal("0.00");
        } else {
            // The point is inserted numdecimales characters from the right: "12345" with 2 gives
            // 123.45, "45" with 2 gives ".45", which is 0.45, and a numdecimales larger than the
            // length throws StringIndexOutOfBoundsException.
            String decimal = valor.substring(valor.length() - numdecimales);
            String entera = valor.substring(0, valor.length() - numdecimales);
            return new BigDecimal(entera + "." + decimal);
        }
    }
    public static String getYear() {
        String ret = "";
        // Each of getYear, getMonth and getDay reads the clock on its own call; positions 0-4, 5-7
        // and 8-10 of the Timestamp text hold year, month and day.
        ret = getDateTime().substring(0,4);
        return ret;
    }
    public static String getMonth() {
        String ret = "";
        ret = getDateTime().substring(5,7);
        return ret;
    }
    public static String getDay() {
        String ret = "";
        ret = getDateTime().substring(8,10);
        return ret;
    }
    public static String getYear( String dt ) {
        String ret = "";
        // The text must be at least 10 characters in yyyy-mm-dd layout; separators are not
        // checked, and shorter or null text gives "".
        if( dt != null && dt.length() >= 10 ) {
            ret = dt.substring(0,4);
        }
        return ret;
    }
    public static String getMonth( String dt ) {
        String ret = "";
        if( dt != null && dt.length() >= 10 ) {
            ret = dt.substring(5,7);
        }
        return ret;
    }
    public static String getDay( String dt ) {
        String ret = "";
        if( dt != null && dt.length() >= 10 ) {
            ret = dt.substring(8,10);
        }
        return ret;
    }
    public static Timestamp getDateTime(String year,String month,String day) {
        Timestamp ret = null;
        // A two-digit year gets the prefix "20", and a one-digit month or day gets a leading zero,
        // so ("24", "3", "7") is built as "2024-03-07 00:00:00.000000000"; a one-digit year fails
        // the length check and gives null.
        if( year != null && year.length() == 2 ) {
            year = "20" + year;
        }
        if( month != null && month.length() == 1 ) {
            month = "0" + month;
        }
        if( day != null && day.length() == 1 ) {
            day = "0" + day;
        }
        if( year != null && year.length() >= 4 &&
            month != null && month.length() >= 2 &&
            day != null && day.length() >= 2 ) {
            try {
                // Text that Timestamp.valueOf rejects throws IllegalArgumentException, which is
                // caught so the method gives null instead.
                ret = Timestamp.valueOf( year + "-" + month + "-" + day + " 00:00:00.000000000");
            }
            catch( Exception e ) {
                ret = null;
            }
        }
        return ret;
    }
    public static Timestamp getTimestamp() {
        Date date = new Date();
        Timestamp ts = new Timestamp( date.getTime() );
        return ts;
    }
    // obtiene la cadena de caracteres del dato, pero completada con el caracter c , en la derecha, hasta la longitud s
    public static String getWithComplete( int s, char c, String data ){
        if( data == null ){
            data = "";
        }
        if( data.length() <= s ){
            int t = s - data.length();
            for( int i = 0 ; i < t; i++ ){
                data += c;
            }
            return data;
        }else{
            data = data.substring( 0, s );
            return data;
        }
    }
    
    public static BigDecimal getBigDecimalObj( String s ) {
        // The text is trimmed first; null, or anything BigDecimal cannot parse, ends in the catch
        // and gives null. " 12.50 " gives 12.50 and keeps scale 2.
        if( s != null ) s = s.trim();
        BigDecimal bd = null;
        try{
            bd = new BigDecimal( s );
        }
        catch( Exception e ) {
            bd = null;
        }
        return bd;
    }
    
    /**
     * Same parse, then the value is rounded to d decimals with HALF_UP, which rounds ties away
     * from zero: "2.345" and 2 give 2.35, "-2.345" gives -2.35.
     */
    public static BigDecimal getBigDecimalObj( String s, int d ) {
        if( s != null ) s = s.trim();
        BigDecimal bd = null;
        try{
            bd = new BigDecimal( s );
            if( bd != null ) {
                bd = bd.setScale( d,BigDecimal.ROUND_HALF_UP );
            }
        }
        catch( Exception e ) {
            bd = null;
        }
        return bd;
    }
    public static BigDecimal getBigDecimalObj( BigDecimal pbd, int d ) {
        // Null passes through unchanged.
        if( pbd != null ) pbd = pbd.setScale( d,BigDecimal.ROUND_HALF_UP );
        return pbd;
    }
    /**
     * Completa a un String con un caracter en un lado
     * para asi completar la longitud del String, sirve para
     * reemplazar campos en String Builder basados en una Plantilla
     */
    public static String completaCampos(String dato,char justificacion,
           char tipo, int longitud ){
        /**
         * Completa a un String con un Character en un lado para completar
         * determina la justificaion d = derecha , i= izquierda
         * el tipo de caracter b= blank , c= cero
         * finalmente le indicamos la longitud requerida
         */
        String derecha = "";
        String izquierda = "";
        // A tipo other than 'b' or 'c' leaves both pad strings empty, so nothing is added, and
        // substring(0, longitud) then throws when dato is shorter than longitud.
        StringBuffer datoBuffer = new StringBuffer( dato );
        if(tipo == 'b' && justificacion == 'i'){
            izquierda = " ";
        }
        if(tipo =='b' && justificacion =='d'){
            derecha = " ";
        }
        if(tipo =='c' && justificacion == 'i'){
            izquierda = "0";
        }
        if(tipo =='c' && justificacion == 'd'){
            derecha = "0";
        }

        // Only 'd' pads on the right; any other justificacion pads on the left. "42" with 'i', 'c'
        // and 5 gives "00042".
        if(justificacion == 'd'){
            for(int i = dato.length(); i < longitud; i++ ){
               datoBuffer = datoBuffer.append( derecha );
            }
        }
        else {
            // Reversing, appending and reversing back puts the padding in front without shifting
            // the characters already in the buffer.
            datoBuffer.reverse();
            for(int i = dato.length(); i < longitud; i++ ){
               datoBuffer = datoBuffer.append( izquierda );
            }
            datoBuffer.reverse();
        }
        // The cut makes longer data keep only its first longitud characters, whichever side was
        // chosen.
        return datoBuffer.toString().substring( 0, longitud );
    }
    /*
     * Utilidad para convertir un timestap al formato valor numerico
     * se indica un formato con la siguiente estructura
     * y : year
     * M : Month
     * d : day
     * H : hour
     * m : minutes
     * s : seconds
    */
    public static long convierteTimestampALong( java.util.Date dt, String formato ){
        // The date text must be digits only: "yyyyMMddHHmmss" gives a 14-digit number, while any
        // separator, a month name or a null date makes the parse fail, and the method returns 0.
        long ans = 0;
        try{
            String fecha = new SimpleDateFormat( formato ).format(dt);
            ans = Long.parseLong( fecha );
        }
        catch( Exception e ){
            ans = 0;
        }
        return ans;
    }
    /**
     * Convierte un objeto tipo Java.sql.Time a un numero tipo long
     * Ejemplo  convierteTimeALong( "14:52:37" ); resultado: 145237
     */
    public static long convierteTimeALong( Time tm ){
        // Time.toString gives "hh:mm:ss"; the colons at positions 2 and 5 are cut out, and
        // parseLong drops a leading zero, so 09:05:07 becomes 90507. A null tm throws
        // NullPointerException.
        String hora = tm.toString();
        long ans = 0;
        hora = hora.substring(0,2)+hora.substring(3,5)+hora.substring(6);
        ans = Long.parseLong( hora );
        return ans;
    }
    /**
     * Compara Alfanumericos :
     * formato de campo ya definido en la base de datos
     * 1 letra y 7 nros -->  V 0000001
     * Ejemplo :
     * Si tenemos 2 valores para comparar : V 0000100  , V 0000050
     * el metodo nos indica que el valor mayor es el primero
     * v00010000
     * v00000050
     * En realidad es el 100 mayor que el 50
     * pero como son alfanumericos , no toma al 100 como un numero
     * sino como un String, entonces la cadena "V00010000" es > "V00000050"
     * listado de respuestas :
     *    -1    valorini es menor a valorfin
     *     0    valorini es igual a valorfin
     *     1    valorini es mayor a valorfin
     * @param valorini
     * @param valorfin
     * @return -1 0 1
     */
    public static int compararAlfanumericos( String valorini, String valorfin ) {
        String sletra1 = "";
        String sletra2 = "";
        int inro1 = 0;
        int inro2 = 0;
        // The first character is compared as text, case-sensitively, so any "A..." sorts before
        // any "V..." whatever the digits; the rest must be an optional sign and digits that fit in
        // an int, or parseInt throws.
        sletra1 = valorini.substring( 0,1 );
        sletra2 = valorfin.substring( 0,1 );
        inro1 = Integer.parseInt( valorini.substring( 1 ) );
        inro2 = Integer.parseInt( valorfin.substring( 1 ) );
        if( sletra1.compareTo( sletra2 ) < 0 ){
            return -1;
        }else if( sletra1.compareTo( sletra2 ) > 0 ){
            return 1;
        }else{//las letras son iguales
           // With equal letters the numbers are compared as ints, not as text, so "V0000100"
           // against "V0000050" gives 1 because 100 > 50.
           if( inro1 == inro2 ){
                return 0;
           }else{
               if( inro1 < inro2 ){
                   return -1;
               }else{
                   return 1;
               }
           }
        }
    }
   public static String completaCadena(String dato, int longitud, String caracter ){
       // Pads the trimmed text, so "ab  " with longitud 4 and "*" gives "ab**".
       int longdato = dato.trim().length();
       // Text already at or over longitud comes back trimmed but never cut. caracter is appended
       // once per missing position, so a two-character caracter doubles the padding: "ab", 4 and
       // "xy" give "abxyxy".
       String cad = dato.trim();
       if(longitud > longdato){
           for(int i = longdato; i < longitud; i++ ){
               cad +=caracter;
           }
           return cad;
       }else{
           return cad;
       }
    }

    public static String fillCharacter(String string, char character, int maxNum, boolean leftSide){
        String result = "";
        // Pads one char per step until the whole reaches maxNum and never cuts; a string already
        // at or above maxNum comes back unchanged.
        while ( (result.length() + string.length()) < maxNum ) {
            result = result + character;
        }
        // leftSide true puts the padding before the string: "7", '0', 3 and true give "007".
        if (leftSide) {
            result = result + string;
        } else {
            result = string + result;
        }
        return result;
    }

    public static boolean isDateEqualOrGreater(String startDate, String endDate) {
        // The separators at positions 4 and 7 of a yyyy?MM?dd text are dropped and the 8 digits
        // are compared as text, which gives calendar order only because each field is fixed-width
        // and zero-padded; anything after position 10, such as a time, is ignored, and text
        // shorter than 10 characters throws.
        String date1 = startDate.substring(0, 4) + startDate.substring(5, 7) + startDate.substring(8, 10) ;
        String date2 = endDate.substring(0, 4) + endDate.substring(5, 7) + endDate.substring(8, 10);
        if ( date1.compareToIgnoreCase(date2) >= 0 ) {
            return true;
        }
        return false;
    }

    public static boolean isDateEqualOrLess(String startDate, String endDate) {
        // Same digit-string comparison; true when startDate is on or before endDate.
        String date1 = startDate.substring(0, 4) + startDate.substring(5, 7) + startDate.substring(8, 10) ;
        String date2 = endDate.substring(0, 4) + endDate.substring(5, 7) + endDate.substring(8, 10);
        if ( date1.compareToIgnoreCase(date2) <= 0 ) {
            return true;
        }
        return false;
    }

    public static boolean isDateLess(String startDate, String endDate) {
        // Same digit-string comparison; true only when startDate is strictly before endDate.
        String date1 = startDate.substring(0, 4) + startDate.substring(5, 7) + startDate.substring(8, 10) ;
        String date2 = endDate.substring(0, 4) + endDate.substring(5, 7) + endDate.substring(8, 10);
        if ( date1.compareToIgnoreCase(date2) < 0 ) {
            return true;
        }
        return false;
    }
    public static BResult generarArchivo( String directorio, String nombreArchivo, Vector filas ){
        BResult ret = new BResult();
        File flog = null;
        File fplog = null;
        FileWriter fw = null;
        String sfplog = null;
        String sflog = null;
        int n = 0;
        try{
           // mkdir creates only the last folder level, so a missing parent folder fails here with
           // an error code and message.
           sfplog = directorio;
           sflog = sfplog + File.separator + nombreArchivo;
           fplog = new File( sfplog );
           if( !fplog.exists() ){
             if( fplog.mkdir() == false ){
                ret.setMessage( "No se pudo crear carpeta : " + sfplog );
                ret.setCode( Constantes.ERROR_CODE );
                return ret;
             }
           }else if( !fplog.isDirectory() ){
              ret.setMessage( "La ruta de la carpeta es invalida : "+ sfplog );
              ret.setCode( Constantes.ERROR_CODE );
              return ret;
           }
           // The result is only ever marked on the failure paths; the success path sets neither a
           // code nor a message.
           flog = new File( sflog );
           if( flog != null ){
               // Append mode keeps what the file already holds. FileWriter uses the platform
               // default charset, and rows written before an exception stay in the file.
               fw = new FileWriter( sflog, true );
               n = filas.size();
               for( int i = 0 ; i < n ; i++ ){
                   Object item = filas.get( i );
                   if( item != null ){
                      // Each element must be a String: any other type throws ClassCastException,
                      // which the outer catch turns into an error result. Null and blank rows are
                      // skipped, and each kept row ends with "\n".
                      String s = (String)item;
                      if( s.trim().length() > 0 ){
                         fw.write( s + "\n" );
                      }
                   }
               }//crea archivo
           }else{
              ret.setMessage( "Archivo invalido : "+ sflog );
              ret.setCode( Constantes.ERROR_CODE );
              return ret;
           }
        }catch( Exception e ){
            ret.setMessage( "Error generando archivo : "+ e );
            ret.setCode( Constantes.ERROR_CODE );
            return ret;
        }finally{          
          try{
            if( fw != null ){
              fw.close();
            }
          }catch(Exception e){}//do nothing
        }
        return ret;
    }
    
     public static BResult generarArchivoAppend( String directorio, String nombreArchivo, Vector filas ){
        int n = 0;
        RandomAccessFile raf = null;
        BResult ret = new BResult();
        try{
           // The path is directorio plus nombreArchivo with no separator in between, so directorio
           // must end with one. Mode "rw" creates the file if it is missing.
           raf = new RandomAccessFile( directorio + nombreArchivo, "rw" );
           // Seeking to the current length makes every write land after the existing content.
           raf.seek( raf.length() );
           n = filas.size();
           for( int i = 0 ; i < n ; i++ ){
              // writeBytes keeps only the low byte of each char, so characters above 255 are
              // changed; each row is followed by CR (13) and LF (10). A null row throws
              // NullPointerException, which ends in the catch with code 1.
              raf.writeBytes( (String)filas.get(i) );
              raf.writeByte(13);
              raf.writeByte(10);
           }
           raf.close();
           ret.setCode( Constantes.SUCCESS_CODE );
         }catch( Exception e ){
            ret.setCode( 1 );
            // If the constructor failed, raf is still null and close throws; the empty inner catch
            // absorbs that.
            try{
                raf.close();
            }catch(Exception e2){}//do nothing
         }
        return ret;
    }

     /**
      * Same path rule as the Vector version, but no line ending is added, and true comes back only
      * after the write and the close both succeed.
      */
     public static boolean generarArchivoAppend( String directorio, String nombreArchivo, String texto ){
        RandomAccessFile raf = null;
        boolean resultado = false;
        try{
           raf = new RandomAccessFile( directorio + nombreArchivo, "rw" );
           // Seeks to the end so the text goes after the existing content.
           raf.seek( raf.length() );
           raf.writeBytes( texto );
           raf.close();
           resultado = true;
         }catch( Exception e ){
            try{
                raf.close();
            }catch(Exception e2){}//do nothing
         }
        return resultado;
    }

    public static double setFormat(double number) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
        // The pattern has no ',' so grouping never appears, and the explicit '.' means parseDouble
        // can read the text back in any default locale; 3.14159 becomes 3.14. DecimalFormat rounds
        // HALF_EVEN, and the result is still a binary double.
        DecimalFormat decimalFormatter = new DecimalFormat("###0.00",symbols);

        return Double.parseDouble(decimalFormatter.format(number));
    }

    public static String getCurrentDateTime()
    {
        SimpleDateFormat formatter;

        // Quoted '-' is literal; HH gives a 24-hour clock.
        formatter = new SimpleDateFormat ("yyyy'-'MM'-'dd HH:mm:ss");
        java.util.Date currentTime_1 = new java.util.Date();
        String dateString = formatter.format(currentTime_1);

        return dateString;
    }

    public static String getCurrentDateTimeXLS() {

        SimpleDateFormat formatter;

        // Same as getCurrentDateTime, but with hyphens in place of the colons in the time part.
        formatter = new SimpleDateFormat ("yyyy'-'MM'-'dd HH-mm-ss");
        java.util.Date currentTime_1 = new java.util.Date();
        String dateString = formatter.format(currentTime_1);

        return dateString;
    }

    public static String getCurrentDate() {
        SimpleDateFormat formatter;

        // getFechaTexto(String) depends on this dd-MM-yyyy layout: day at 0-2, month at 3-5, year
        // from 6 on.
        formatter = new SimpleDateFormat ("dd'-'MM'-'yyyy");
        java.util.Date currentTime_1 = new java.util.Date();
        String dateString = formatter.format(currentTime_1);

        return dateString;
    }

    public static String getCurrentDateDB() {
        SimpleDateFormat formatter;

        // Same as getCurrentDate, but with slashes, as dd/MM/yyyy.
        formatter = new SimpleDateFormat ("dd'/'MM'/'yyyy");
        java.util.Date currentTime_1 = new java.util.Date();
        String dateString = formatter.format(currentTime_1);

        return dateString;
    }

    public static java.util.Date getEndOfMonth(java.util.Date referenceDate) {
        GregorianCalendar cal = getCalendar();
        cal.setTime(referenceDate);

        // Only the day changes, so the time of day is kept; in a leap year, month 2 gives day 29.
        // A null referenceDate throws NullPointerException at setTime.
        cal.set(Calendar.DATE, (cal.getActualMaximum(Calendar.DATE)) );
        java.util.Date endDate = cal.getTime();
        return endDate;
    }

    private static GregorianCalendar getCalendar() {
        GregorianCalendar calendar = new GregorianCalendar();
        // A non-lenient calendar throws when an out-of-range field value is set directly; add
        // still carries across months and years as usual.
        calendar.setLenient(false);
        return calendar;
    }

    public static java.util.Date addMonths( java.util.Date date, int months ) {
        GregorianCalendar cal = getCalendar();
        cal.setTime(date);

        // Calendar.add clamps the day when the target month is shorter: day 31 plus one month
        // gives the last day of a 30-day month; a negative count goes back.
        cal.add(Calendar.MONTH, months);

        return cal.getTime();
    }

    public static java.util.Date addDays( java.util.Date date, int days ) {

        GregorianCalendar cal = getCalendar();
        cal.setTime(date);

        // Adding days carries into the month and year, and a negative count subtracts.
        cal.add(Calendar.DAY_OF_MONTH, days);

        return cal.getTime();
    }

    public static int getMaximoDiaMes(int mes, int anho){
        int maxDiaMes = 0;
        // Only months 1 to 12 are handled; any other mes falls through the switch and returns 0.
        switch(mes){
            case 1  :
                    maxDiaMes = 31;
                    break;
            case 2  :
                    // fecha 29 para febrero de años bisiestos
                    if(!new GregorianCalendar().isLeapYear(anho)) {
                        maxDiaMes = 28;
                    } else {
                        maxDiaMes = 29;
                    }
                    break;
            case 3  :
                    maxDiaMes = 31;
                    break;
            case 4  :
                    maxDiaMes = 30;
                    break;
            case 5  :
                    maxDiaMes = 31;
                    break;
            case 6  :
                    maxDiaMes = 30;
                    break;
            case 7  :
                    maxDiaMes = 31;
                    break;
            case 8  :
                    maxDiaMes = 31;
                    break;
            case 9  :
                    maxDiaMes = 30;
                    break;
            case 10 :
                    maxDiaMes = 31;
                    break;
            case 11 :
                    maxDiaMes = 30;
                    break;
            case 12 :
                    maxDiaMes = 31;
                    break;
        }

        return maxDiaMes;

    }

    public static String revertirFecha(String fechaNormal){
        String fechaUS = fechaNormal;
        int flag = 1;
        try{
             if(flag == 0)//sistema
             {
                fechaUS = fechaNormal.substring(3,5)+"/"+ fechaNormal.substring(0,2)+"/"
                          + fechaNormal.substring(6);
             }
        }
        catch(Exception e){
        }

        return fechaUS;
    }

  public static String getFechaTexto( String distrito ){
      String fechaActual;
      int mesNumero;
      fechaActual = Helper.getCurrentDate();
      StringBuffer fecha = new StringBuffer();
      // getCurrentDate gives dd-MM-yyyy, so positions 3-5 hold the month and positions 0-2 the
      // day; the result reads "distrito, dd de <month name> del yyyy".
      mesNumero = Integer.parseInt(fechaActual.substring(3,5));
      fecha.append(distrito).append(", ");
      fecha.append(fechaActual.substring(0, 2));
      switch(mesNumero)
      {
        case 1:  fecha.append(" de Enero del ");
                 break;
        case 2:  fecha.append(" de Febrero del ");
                 break;
        case 3:  fecha.append(" de Marzo del ");
                 break;
        case 4:  fecha.append(" de Abril del ");
                 break;
        case 5:  fecha.append(" de Mayo del ");
                 break;
        case 6:  fecha.append(" de Junio del ");
                 break;
        case 7:  fecha.append(" de Julio del ");
                 break;
        case 8:  fecha.append(" de Agosto del ");
                 break;
        case 9:  fecha.append(" de Setiembre del ");
                 break;
        case 10:  fecha.append(" de Octubre del ");
                 break;
        case 11:  fecha.append(" de Noviembre del ");
                 break;
        case 12:  fecha.append(" de Diciembre del ");
                 break;
        default: break;
      }
      fecha.append(fechaActual.substring(6));

      fechaActual = fecha.toString();
      return fechaActual;
    }

  public static String getFechaTexto( String fechaEmision, String distrito ){
      int mesNumero;
      StringBuffer fecha = new StringBuffer();
      // fechaEmision must have dd?MM?yyyy layout; the separators are never checked. A month
      // outside 1 to 12 adds no month text, so the day runs straight into the year, and non-digits
      // at positions 3-5 throw NumberFormatException.
      mesNumero = Integer.parseInt(fechaEmision.substring(3,5));
      fecha.append(distrito).append(", ");
      fecha.append(fechaEmision.substring(0, 2));
      switch(mesNumero)
      {
        case 1:  fecha.append(" de Enero del ");
                 break;
        case 2:  fecha.append(" de Febrero del ");
                 break;
        case 3:  fecha.append(" de Marzo del ");
                 break;
        case 4:  fecha.append(" de Abril del ");
                 break;
        case 5:  fecha.append(" de Mayo del ");
                 break;
        case 6:  fecha.append(" de Junio del ");
                 break;
        case 7:  fecha.append(" de Julio del ");
                 break;
        case 8:  fecha.append(" de Agosto del ");
                 break;
        case 9:  fecha.append(" de Setiembre del ");
                 break;
        case 10:  fecha.append(" de Octubre del ");
                 break;
        case 11:  fecha.append(" de Noviembre del ");
                 break;
        case 12:  fecha.append(" de Diciembre del ");
                 break;
        default: break;
      }
      fecha.append(fechaEmision.substring(6));

      fechaEmision = fecha.toString();
      return fechaEmision;
    }

    public String filler(int cantidad,String caracter)
   {
    StringBuffer sb = new StringBuffer();
        // Zero or a negative cantidad gives ""; a multi-character caracter is repeated whole each
        // time.
        for (int i=0;i<cantidad;i++) sb.append(caracter);

     return sb.toString();
   }

  public static String filler(String cad,int longitud,String caracter, String lado){
        String cadFinal = "";
        // cleanString runs before measuring, so control characters become spaces and count toward
        // the length.
        if (cad == null) cad = ""; else cad = cleanString(cad);
        if( cad.length() <= longitud ){
            int t = longitud - cad.length();
            StringBuffer sb = new StringBuffer();
            for( int i = 0 ; i < t; i++ ){
                sb.append(caracter);
            }
            // Only "d" pads on the right; any other lado pads on the left, so "abc", 5, "0" and
            // "i" give "00abc". A multi-character caracter makes the result longer than longitud,
            // and text longer than longitud is cut to its first longitud characters.
            if (lado.equals("d"))  cadFinal = cad + sb.toString();
                else cadFinal = sb.toString() + cad;
            return cadFinal;
        }else{
            cadFinal = cad.substring( 0, longitud );
            return cadFinal;
        }
}
 public static String cleanString(String text){
        for(int i=0;i<text.length();i++)
        {
                char c = text.charAt(i);
                // reemplaza por espacio los caracteres de control y los no imprimibles entre '~' y '\u00A1'
                if (c < ' ' || (c > '~' && c < '\u00A1'))
                {
                   text = text.replace(c, ' ');
                }
        }
        return text;
   }
   public int difFechas(String fecha1, String fecha2){
     // Dates are dd?MM?yyyy, and the month gets minus one because GregorianCalendar months are
     // 0-based. The default calendar is lenient, so day 32 rolls into the next month. The result
     // is fecha1 minus fecha2, which is positive when fecha1 is later.
     Calendar c1 = new GregorianCalendar( Integer.parseInt(fecha1.substring(6)),
                                          Integer.parseInt(fecha1.substring(3,5))-1,
                                          Integer.parseInt(fecha1.substring(0,2)));
     Calendar c2 = new GregorianCalendar( Integer.parseInt(fecha2.substring(6)),
                                          Integer.parseInt(fecha2.substring(3,5))-1,
                                          Integer.parseInt(fecha2.substring(0,2)));

     long t1 = c1.getTime().getTime(); // epoch/time long value
     long t2 = c2.getTime().getTime(); // epoch/time long value
     long diffMillis = t1-t2;
     // Whole days, rounded so a daylight shift between the dates (a 23 or 25 hour day) counts as one.
     long diffDays = Math.round(diffMillis / (1000.0*60*60*24));

     return (int) diffDays;
   }
    public static boolean CheckDate(String enteredDate,String formato) {
        boolean isDate = true;
        // converts the string date value from the form into a date
        try {
            // Strict parsing rejects out-of-range fields, but a valid date followed by extra text
            // still counts as valid, because parse ignores what follows; null input ends in the
            // catch and gives false.
            SimpleDateFormat sdf = new SimpleDateFormat(formato);
            sdf.setLenient(false);
            sdf.parse(enteredDate);
            // if it gets here the date was valid
        } catch (Exception pe) {
            // it was invalid
            isDate = false;
        }
        return isDate;
    }

    public static String convertirFechaMesaletras(String fechaNormal){
        String fechaUS = fechaNormal;
        String smes = fechaNormal.substring(3,5);
        // Positions 3-5 hold the month, and trim lets a value like " 5" through. The output is
        // dd-Mon-yyyy with English abbreviations, and a month outside 1 to 12 returns the input
        // unchanged.
        int imes = Integer.parseInt(smes.trim());
        switch(imes)
        {
            case 1  : fechaUS = fechaNormal.substring(0,2) + "-Jan-" +fechaNormal.substring(6);
            break;
            case 2  : fechaUS = fechaNormal.substring(0,2) + "-Feb-" +fechaNormal.substring(6);
            break;
            case 3  : fechaUS = fechaNormal.substring(0,2) + "-Mar-" +fechaNormal.substring(6);
            break;
            case 4  : fechaUS = fechaNormal.substring(0,2) + "-Apr-" +fechaNormal.substring(6);
            break;
            case 5  : fechaUS = fechaNormal.substring(0,2) + "-May-" +fechaNormal.substring(6);
            break;
            case 6  : fechaUS = fechaNormal.substring(0,2) + "-Jun-" +fechaNormal.substring(6);
            break;
            case 7  : fechaUS = fechaNormal.substring(0,2) + "-Jul-" +fechaNormal.substring(6);
            break;
            case 8  : fechaUS = fechaNormal.substring(0,2) + "-Aug-" +fechaNormal.substring(6);
            break;
            case 9  : fechaUS = fechaNormal.substring(0,2) + "-Sep-" +fechaNormal.substring(6);
            break;
            case 10 : fechaUS = fechaNormal.substring(0,2) + "-Oct-" +fechaNormal.substring(6);
            break;
            case 11 : fechaUS = fechaNormal.substring(0,2) + "-Nov-" +fechaNormal.substring(6);
            break;
            case 12 : fechaUS = fechaNormal.substring(0,2) + "-Dec-" +fechaNormal.substring(6);
        }
        return fechaUS;
    }

    public static boolean comparaFechasMayorIgual(String fecha_1, String fecha_2){
    // verificacion de años
    if(isMayor(Integer.parseInt(fecha_1.substring(3)), Integer.parseInt(fecha_2.substring(3)))){
        return true;
    }else{
        if(isIgual(Integer.parseInt(fecha_1.substring(3)), Integer.parseInt(fecha_2.substring(3)))){
            if(isMayor(Integer.parseInt(fecha_1.substring(0,2)),Integer.parseInt(fecha_2.substring(0,2)))
               || isIgual (Integer.parseInt(fecha_1.substring(0,2)),Integer.parseInt(fecha_2.substring(0,2)))){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}

public static boolean comparaFechasMenor(String fecha_1, String fecha_2){
    // verificacion de años
    if(isMenor(Integer.parseInt(fecha_1.substring(3)), Integer.parseInt(fecha_2.substring(3)))){
        return true;
    }else{
        if(isIgual(Integer.parseInt(fecha_1.substring(3)), Integer.parseInt(fecha_2.substring(3)))){
            if(isMenor(Integer.parseInt(fecha_1.substring(0,2)),Integer.parseInt(fecha_2.substring(0,2)))){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}


public static boolean isMayor(int num1, int num2){
        if(num1 > num2) return true;
        else return false;
}

public static boolean isMenor(int num1, int num2){
        if(num1 < num2) return true;
        else return false;
}

public static boolean isIgual(int num1, int num2){
        if(num1 == num2) return true;
        else return false;
}

public static String completaFechaInicio(String fecha){
    // Prefixing "01/" to an MM/yyyy text gives the first day in dd/MM/yyyy.
    return "01/"+fecha;
}

public static  String completaFechaFin(String fecha){
    int mes = Integer.parseInt(fecha.trim().substring(0,2));
        int anho = Integer.parseInt(fecha.trim().substring(3));
        String dia = "";

        // Input is MM/yyyy. Month 2 gets 29 whenever anho % 4 == 0, and that test alone decides
        // it; a month outside 1 to 12 falls to "28/".
        if(mes == 12 || mes == 10 || mes == 8 || mes == 7 || mes == 5 || mes == 3 || mes==1) {
            dia = "31/";
        } else if (mes == 11 || mes == 9 || mes == 6 || mes == 4){
            dia = "30/";
        } else if(mes == 2 && anho % 4 == 0){
            dia = "29/";
        } else {
            dia = "28/";
        }

        return (dia + fecha);
}

  public static float formateaDosDecimales(String decimal){
        int ubicacionDecimales = decimal.indexOf(".");
        String aux = "";
        if(ubicacionDecimales != -1){
            try{
                // This truncates rather than rounds, keeping two digits after the point: "3.14159"
                // gives 3.14. With fewer than two decimals the substring throws, and the whole
                // text is used, so "3.1" gives 3.1.
                aux = decimal.substring(0,ubicacionDecimales + 3);
            }catch(Exception e){
                aux = decimal;
            }
        }else{
            aux = decimal;
        }

        return Float.parseFloat(aux.trim());
    }

   /**
   * Obtiene la edad de una fecha de nacimiento a la fecha actual.
   * @param fechaNacimiento java.util.Date
   */
  public static int obtieneEdad(Date fechaNacimiento)
  {
    int edad = -1;
    java.util.Date hoy = new java.util.Date();
    GregorianCalendar gcHoy = new GregorianCalendar();
    gcHoy.setTime(hoy);

    GregorianCalendar gcNac = new GregorianCalendar();
    gcNac.setTime(fechaNacimiento);

    int diaHoy = gcHoy.get(Calendar.DAY_OF_MONTH);
    int mesHoy = gcHoy.get(Calendar.MONTH);
    int annoHoy = gcHoy.get(Calendar.YEAR);

    int diaNac = gcNac.get(Calendar.DAY_OF_MONTH);
    int mesNac = gcNac.get(Calendar.MONTH);
    int annoNac = gcNac.get(Calendar.YEAR);

    // The year difference minus one is raised by one once the birthday is reached this year,
    // either in a later month or in the same month on the same or a later day. Someone born on day
    // 10 of the current month is one year short on day 9. Null throws NullPointerException.
    edad = annoHoy - annoNac - 1;

    if ((mesHoy > mesNac) || ((mesHoy == mesNac) && (diaHoy >= diaNac)))
    {
      edad += 1;
    }

    return edad;
  }    
    
  /**
   * Formatea una fecha segun el formato de fecha configurado
   */
  public static String formatFecha(Date valor){
        try{
            Calendar calendar = Calendar.getInstance();
            calendar.setTime( valor);
            
            String dd = ""+calendar.get(Calendar.DAY_OF_MONTH);            
            if (dd.length()==1)
                dd = "0"+dd;
            String mm = ""+(calendar.get(Calendar.MONTH)+1);            
            if (mm.length()==1)
                mm = "0"+mm;
            String aaaa = ""+calendar.get(Calendar.YEAR);            
            String formato = InitParameter.getInstance().getFormatoFecha();
            // The configured pattern must contain "dd", "MM" and "yyyy"; the last occurrence of
            // each is replaced by the zero-padded value, and other pattern letters stay literal. A
            // missing token gives lastIndexOf -1, substring throws, and the catch returns "", as
            // it does for a null date.
            int pos = formato.lastIndexOf("dd");
            formato = formato.substring(0, pos) + dd + formato.substring(pos+2);
            pos = formato.lastIndexOf("MM");
            formato = formato.substring(0, pos) + mm + formato.substring(pos+2);
            pos = formato.lastIndexOf("yyyy");
            formato = formato.substring(0, pos) + aaaa + formato.substring(pos+4);

            return formato;             
        }       
        catch(Exception e){            
            return "";
        }

    }    
  /**
   * tambien la edad
   */
    public static int calcularEdad( java.util.Date fechaNacimiento ) {
        int edad = 0;
        try {
            // ----------------------------------
            Calendar calendarFechaNacimiento = Calendar.getInstance();
            calendarFechaNacimiento.setTime(fechaNacimiento);
            
            // ----------------------------------
            Calendar calendarFechaActual = Calendar.getInstance();
            int anioActual = calendarFechaActual.get(Calendar.YEAR);
            int anioNacimiento = calendarFechaNacimiento.get(Calendar.YEAR);
            // Same birthday rule as obtieneEdad, built from two separate increments; unlike
            // obtieneEdad, a null date ends in the catch and returns -1.
            edad = anioActual - 1 - anioNacimiento;
            int mesActual = calendarFechaActual.get(Calendar.MONTH);
            int mesNacimiento = calendarFechaNacimiento.get(Calendar.MONTH);
            int diaActual = calendarFechaActual.get(Calendar.DAY_OF_MONTH);
            int diaNacimiento = calendarFechaNacimiento.get(Calendar.DAY_OF_MONTH);            
            if (mesActual == mesNacimiento && diaActual >= diaNacimiento)
                edad++;
            if (mesActual > mesNacimiento)
                edad++;            
            return edad;
        } catch( Exception e ) {
            return -1;
        }
    }    

    public static Date parseaHora(String timeAsString, String formatoHora) throws Exception{
        Date result = null;
        // No null check, and the formatter is lenient by default, so out-of-range fields roll over
        // instead of failing.
        result = new SimpleDateFormat(formatoHora).parse(timeAsString);
        return result;

    }  
    
    public static String formateaHora(java.util.Date theDate) {
        // EXPLANATION ->  Return a string representation of a date field, if the date is null the format method will not work,
        //                 then this method will protect the system from failure returning a empty date in such situation.

        String result = "";
        // The pattern comes from InitParameter's hour format, read on each call.
        String formatoHora = InitParameter.getInstance().getFormatoHora();
        if( theDate != null ) {
            result = new SimpleDateFormat( formatoHora ).format( theDate );
        }

        return result;

    }

    public static String checkValue(Object value){
        if(value == null){
            return "";
        } else {
            // toString is trimmed; null becomes "".
            return value.toString().trim();
        }
    }
    
    public static String checkHtmlValue(Object value){
        String temp;
        int i;
        if(value == null){
            return "";
        } else {
            // Unlike checkValue, the text is not trimmed.
            temp = value.toString();
            i = temp.indexOf("\"");
            while (i != -1) {
                // Each double quote becomes "&ldquo;"; the search restarts from the start after
                // every swap, which ends because the new text holds no double quote.
                if (i < temp.length()-1)
                    temp = temp.substring(0,i) + "&ldquo;" + temp.substring(i+1);
                else
                    temp = temp.substring(0,i) + "&ldquo;";
                i = temp.indexOf("\"");
            }
            return temp;
        }
    }
    
    public static String checkUppercaseValue(Object value){
        if(value == null){
            return "";
        } else {
            // toUpperCase uses the default locale.
            return value.toString().trim().toUpperCase();
        }
    }


    public static boolean isEmpty(String value) {
        // Null, empty and whitespace-only text all count as empty.
        if(value != null && !value.trim().equals("")){
            return false;
        }
        else{
            return true;
        }
    }

    public static String checkAssign(String value) {
        // Blank input becomes null, so callers can store null instead of an empty value; other
        // text is trimmed.
        if(isEmpty(value)){
            return null;
        }
        else {
            return value.trim();
        }
    }
    
    public static java.util.Date rollDate (Date date, boolean up,String stipo, int nro) {
       java.util.Date ddate  = null;
       try{
          // The date moves back (up false) or forward nro steps, in days "D", weeks "W", months
          // "M" or years "Y". Calendar.roll changes one field without carrying, so the branches
          // below carry by hand. Another stipo, or an nro of zero or less, leaves the date
          // unchanged.
          GregorianCalendar cal = new GregorianCalendar();
          cal.setTime(date);
          
          if (!up){
              for (int i=0;i<nro;i++){
                  if (stipo.equals("D")) { //day
                        // getMinimum(DATE) is 1; away from day 1, rolling the day back stays
                        // inside the month.
                        if (cal.get(Calendar.DATE) != cal.getMinimum(Calendar.DATE)){
                               cal.roll(Calendar.DATE, false);
                        }
                        else {
                            // On day 1 the month is rolled back first, so the day roll then wraps
                            // from 1 to the last day of that earlier month.
                            if (cal.get(Calendar.MONTH) != cal.getMinimum(Calendar.MONTH)){
                                cal.roll(Calendar.MONTH, false);
                                cal.roll(Calendar.DATE, false);
                            }
                            else {
                                 // On day 1 of January the year goes back, the month wraps to
                                 // December and the day wraps to 31.
                                 cal.roll(Calendar.YEAR, false);
                                 cal.roll(Calendar.MONTH, false);
                                 cal.roll(Calendar.DATE, false);
                            }
                        }
                  }
                 if (stipo.equals("W")) {//week
                      // add crosses into the previous year by itself; weeks straddle the years.
                      cal.add(Calendar.WEEK_OF_YEAR, -1);
                 }
                 if (stipo.equals("M")) {//month
                     // Rolling the month pins the day to the new month's length, so day 31 into a
                     // 30-day month becomes 30. From January, the year goes back and the month
                     // wraps to December.
                     if (cal.get(Calendar.MONTH)!= cal.getMinimum(Calendar.MONTH)){
                          cal.roll(Calendar.MONTH, false);
                     }
                     else {
                         cal.roll(Calendar.YEAR, false);
                         cal.roll(Calendar.MONTH, false);
                     }

                }
                if (stipo.equals("Y")) {//year
                        cal.roll(Calendar.YEAR, false);
                }
              }
          }
           else {
             for (int i=0;i<nro;i++){
                    if (stipo.equals("D")) { //day
                        // getActualMaximum is this month's real length, so away from the last day
                        // the roll stays inside the month.
                        if (cal.get(Calendar.DATE) != cal.getActualMaximum(Calendar.DATE)){
                                cal.roll(Calendar.DATE, true);
                        }
                        else {
                            // On the last day, the day wraps to 1 and then the month moves up; in
                            // December, the year, month and day all roll, which gives day 1 of
                            // January of the next year.
                            if (cal.get(Calendar.MONTH) != cal.getActualMaximum(Calendar.MONTH)){
                                cal.roll(Calendar.DATE, true);
                                cal.roll(Calendar.MONTH, true);
                            }
                            else {
                                 cal.roll(Calendar.YEAR, true);
                                 cal.roll(Calendar.MONTH, true);
                                 cal.roll(Calendar.DATE, true);
                            }
                        }


                   }
                   if (stipo.equals("W")) {//week
                      // add crosses into the next year by itself; weeks straddle the years.
                      cal.add(Calendar.WEEK_OF_YEAR, 1);
                   }
                  if (stipo.equals("M")) {//month
                        System.out.println("2");
                     // getActualMaximum(MONTH) is December; from there, the year moves up and the
                     // month wraps to January.
                     if (cal.get(Calendar.MONTH)!= cal.getActualMaximum(Calendar.MONTH)){

                          cal.roll(Calendar.MONTH, true);
                     }
                     else {
                         cal.roll(Calendar.YEAR, true);
                         cal.roll(Calendar.MONTH, true);
                     }
                  }
                  if (stipo.equals("Y")) {//year
                        cal.roll(Calendar.YEAR, true);
                  }


               }
            }

          ddate = cal.getTime();

       }
       catch (Exception e) {
           System.out.println("Error en rollDate. "+e);
           // Any exception, such as a null date or stipo, is printed and the method returns null.
           return null;
       }

       return ddate;
    }
    
    public static Date getFinMes(Date date) { 
            String formatoFecha  = "yyyy-MM-dd";
            try {
                if (date != null) {
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTime(date);
                    // The date is written as yyyy-MM-dd, the day after "yyyy-MM-" is replaced by
                    // the month's real length, and the text is parsed back, so the result is
                    // midnight of the last day and the time of day is dropped, unlike
                    // getEndOfMonth.
                    int dia = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    String sfecha = new SimpleDateFormat(formatoFecha).format(date);                    
                    sfecha = sfecha.substring(0, 8) + Integer.toString(dia);                
                    date = new SimpleDateFormat(formatoFecha).parse(sfecha);                    
                }

           }
           catch (Exception e) {
               System.out.println("Error en getFinMes. "+e);
               return null;
           }

           return date;
   }
    
    public static Date getInicioMes(Date date) { 
            String formatoFecha  = "yyyy-MM-dd";
            try {
                if (date != null) {
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTime(date);
                    // The minimum day is 1, written as one digit; parsing accepts "yyyy-MM-1" for
                    // the dd field, so the result is midnight of the first day. A parse failure
                    // prints and returns null.
                    int dia = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
                    String sfecha = new SimpleDateFormat(formatoFecha).format(date);                    
                    sfecha = sfecha.substring(0, 8) + Integer.toString(dia);                
                    date = new SimpleDateFormat(formatoFecha).parse(sfecha);                    
                }

           }
           catch (Exception e) {
               System.out.println("Error en getInicioMes. "+e);
               return null;
           }

           return date;
   }
}
