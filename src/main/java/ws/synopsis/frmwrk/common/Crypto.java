/*
 * Encrypts and decrypts strings with a DES key built from the configured crypto key. encrypt runs
 * the UTF-8 bytes through ecipher, MIME-Base64-encodes them in newline-separated 76-character
 * lines, then spells each Base64 character as four hex digits with codifica. decrypt undoes each
 * step in reverse: decodifica, the MIME decoder, then dcipher. One lazily built instance holds
 * both ciphers, and encrypt and decrypt are synchronized on it.
 */
package ws.synopsis.frmwrk.common;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import java.util.Base64;

/**
 * <p><b>Crypto </b> </p>
 * Crypto permite encriptar o desencriptar palabras
 */
public class Crypto {

    private static Crypto crypto = null;
    // Cipher is not thread-safe: encrypt and decrypt are synchronized on the shared instance.
    private Cipher ecipher, dcipher;

    private Crypto() throws CryptoException {
        try {
        	String llave = InitParameter.getInstance().getCryptoKey();
            // getBytes uses the platform default charset. DESKeySpec reads the first 8 bytes and
            // throws if there are fewer; that failure, or a null key, surfaces as CryptoException.
            byte[] desKeyData = llave.getBytes();
            DESKeySpec desKeySpec = new DESKeySpec(desKeyData);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
            ecipher = Cipher.getInstance("DES"); 
            ecipher.init(Cipher.ENCRYPT_MODE, secretKey);
            dcipher = Cipher.getInstance("DES");
            dcipher.init(Cipher.DECRYPT_MODE, secretKey);
       }
       catch (Exception e) {
    	   throw new CryptoException(e.toString());
       }
    }

    public static synchronized Crypto getInstance() throws CryptoException {
    	try{
    		// If construction throws, crypto stays null and the next call tries again.
    		if (crypto == null){
    			crypto = new Crypto();
    		}
    		return crypto;    		
    	}catch (Exception e) {
    		throw new CryptoException(e.toString());
    	}
    }
    
    public synchronized String encrypt(String word) throws CryptoException {
        try {
        	//Encriptando
            byte[] bword = word.getBytes("UTF8");
            byte[] beword = ecipher.doFinal(bword);
            // MIME encoding breaks the output into lines of at most 76 characters separated by
            // '\n'; codifica encodes those newlines too.
            String eword = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(beword);
            return codifica(eword);
        } 
        catch (Exception e) {
        	throw new CryptoException(e.toString());
        }
    }
    public synchronized String decrypt(String eword) throws CryptoException {
        String word = null;
        try {
        	//Desencriptando
        	word= decodifica(eword);
            byte[] beword = Base64.getMimeDecoder().decode(word);
            byte[] bword = dcipher.doFinal(beword);
            word = new String(bword, "UTF8");
            return word;
        }
        catch (Exception e) {
        	throw new CryptoException(e.toString());
        }
    }
	// Cada caracter se representa con 4 digitos hexadecimales
	private String codifica(String texto)
	{
		if (texto==null)
		{
			return null;
		}
		String nuevo="";
		for(int j=0;j<texto.length();j++)
		{
			char digito=texto.charAt(j);
			
			// Example: 'A' is 0x41, toHexString gives 41, padded to 0041; a newline gives a,
			// padded to 000a. The encrypted text is therefore four times as long as the Base64
			// text.
			nuevo=nuevo+completaHexadecimal(Integer.toHexString(digito));
		}
		return nuevo;
	}
	

	private String completaHexadecimal(String digito)
	{
		// A string of four or more digits comes back unchanged, because diferencia is then zero or
		// negative.
		int diferencia=4-digito.length();
		for(int j=0;j<diferencia;j++)
		{
			digito="0"+digito;
		}
		return digito;
	}
	private String decodifica(String texto)
	{
		if (texto==null)
		{
			return null;
		}
		String nuevo="";
		String aux=null;
		String temp=texto;
		// Reads four hex digits per character: Integer.decode of 0x0041 is 65, giving 'A'. A
		// remainder shorter than four characters is dropped, and non-hex input throws, which
		// decrypt reports as CryptoException.
		while(temp.length()>=4)
		{
			aux=temp.substring(0,4);
			nuevo=nuevo+(char)Integer.decode("0x"+aux).intValue();
			temp=temp.substring(4);
		}
		return nuevo;
	}


}
