/*
 * Holds encryption settings for a PDF document and reads the document's current encryption values
 * back through native calls. create maps a type code to one of the subclasses, and each subclass
 * records its own code in type. checkEncryptionParams uses that code to cast to the subclass and
 * check its fields, and checkCipher does the cipher and key length part. The getters return null
 * when no document or a zero document handle is attached, so instances built without a document
 * can be configured but not queried.
 */
package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;

public class EncryptionParams {
	/**
	 * No encryption
	 */
	public static final int CIPHER_NONE= 0;
	
	/**
	 * RC4 encryption
	 */
	public static final int CIPHER_RC4= 1;
	
	/**
	 * AES encryption
	 */
	public static final int CIPHER_AES= 2;
	
	protected PDFDocument document= null;
	
	protected int type= 0;
	
	protected String filter= null;
	
	protected String subFilter= null;
	
	protected int cipher= CIPHER_NONE;
	
	/**
	 * The default of -1 fails checkCipher for both RC4 and AES, so a key length has to be set for
	 * those ciphers to validate.
	 */
	protected int keyLen= -1;
	
	protected boolean encryptMetadata= false;
	
	/**
	 * Returns null when there is no usable document. It also returns null for type 0 or any code
	 * outside 1 to 5.
	 */
	protected static EncryptionParams create(PDFDocument document, int type){
		EncryptionParams encryption= null;
		
		if( document == null || 0 == document.getHandle() )
			return encryption;
		
		switch( type ){
		case 0:
			break;
		case 1:
			encryption= new PasswordEncryptionParams(document);
			break;
		case 2:
			encryption= new CertificateEncryptionParams(document);
			break;
		case 3:
			encryption= new ZalteroDRMEncryptionParams(document);
			break;
		case 4:
			encryption= new CustomEncryptionParams(document);
			break;
		case 5:
			encryption= new RMSEncryptionParams(document);
			break;
		default :
			break;
		}
		
		return encryption;
	}
	
	/**
	 * RC4 accepts key lengths 5 through 16, and AES accepts only 16 or 32. For example, AES with
	 * 24 fails, while RC4 with 5 passes. CIPHER_NONE passes only when none_valid is true, and any
	 * other cipher value fails.
	 */
	protected boolean checkCipher(int cipher, int keyLen, boolean none_valid){
		if( CIPHER_RC4 == cipher ){
			if( keyLen < 5 || keyLen > 16 )
				return false;
		}else if( CIPHER_AES == cipher ){
			if( keyLen != 16 && keyLen != 32 )
				return false;
		}else if( cipher == CIPHER_NONE ){
			return none_valid;
		}else 
			return false;
		
		return true;
	}
	
	/**
	 * Returns 0 when the parameters are usable, -9 for missing or malformed fields, and -16 for a
	 * rejected cipher or key length. Any other type code yields -9.
	 */
	protected int checkEncryptionParams(){
		int error= -9;
		if( this == null )
			return -9;
		
		int type= getType();
		switch( type ){
		case 1:
			// The casts rely on type matching the subclass. Each subclass constructor sets type,
			// e.g. 3 for ZalteroDRMEncryptionParams.
			PasswordEncryptionParams password= (PasswordEncryptionParams)this;
	    	if( checkCipher(password.cipher, password.keyLen, false) )
	    		error = 0;
	    	else
	    		error = -16;
	    	break;
		case 2:
			CertificateEncryptionParams certificate= (CertificateEncryptionParams)this;
	    	// A null path leaves the initial -9, and a blank path is also -9.
	    	if( certificate.certFilePath != null ){
	    		if( certificate.certFilePath.trim().length() == 0 )
	    			error = -9;
	    		else
	    			error = 0;
	    	}
	    	break;
		case 3:
			ZalteroDRMEncryptionParams drm= (ZalteroDRMEncryptionParams)this;
	    	// The result stays -9 unless the subfilter is non-blank and cipher parameters are
	    	// present. The cipher check then runs independently. For example, AES with key length
	    	// 24 gives -16 even when the subfilter is blank.
	    	if( drm.subFilter != null && drm.subFilter.trim().length() != 0 
	    			&& drm.cryptionParams != null)
	    		error = 0;
	    	if( drm.cryptionParams != null
	    			&& !checkCipher(drm.cryptionParams.cipher, drm.cryptionParams.keyLen, false))
	    		error = -16;
			break;
		case 4:
			CustomEncryptionParams custom= (CustomEncryptionParams)this;
	    	if( custom.filter != null ){
	    		if( custom.filter.trim().length() == 0 )
	    			error = -9;
	    		else 
	    			error = 0;
	    	}
	    	break;
		case 5:
			RMSEncryptionParams rms= (RMSEncryptionParams)this;
	    	// A null publish license leaves -9, and a null server list is accepted. A list that is
	    	// present must have an even length of at least 2: length 3 gives -9 and length 4 gives
	    	// 0.
	    	if( rms.publishLicense != null ){
	    		if( rms.serverEulList != null ){
	    			if( rms.serverEulList.length < 2 )
	    				error = -9;
	    			else if( rms.serverEulList.length%2 != 0 )
	    				error = -9;
	    			else
	    				error = 0;
	    		}else
	    			error = 0;
	    	}
	    	break;
		default:
			error= -9;
		}
		
		return error;
	}
	
	public String getFilter() throws PDFException{
		if( document == null || 0 == document.getHandle() )
			return null;
    	
    	Integer error= new Integer(0);
    	String filter = Na_getEncryptionFilter(document.getHandle(), error);
    	// Result code -14 is not treated as a failure, so whatever the native call returned is
    	// passed back, possibly null. getParam and getSubFilter follow the same rule.
    	if( error.intValue() != 0 && error.intValue() != -14 )
    		throw new PDFException(error.intValue());
    	
    	return filter;
	}
	
	public String getParam(String key_name) throws PDFException{
		if( document == null || 0 == document.getHandle() )
			return null;
		// A null or blank key is rejected with -9, but only after the document check, so an
		// unattached instance returns null instead.
		if( key_name == null || key_name.trim().length() < 1 )
    		throw new PDFException(-9);
    	
    	Integer error= new Integer(0);
    	String value= Na_getEncryptionParam(document.getHandle(), key_name, error);
    	if( error.intValue() != 0 && error.intValue() != -14 )
    		throw new PDFException(error.intValue());
    	
    	return value;
	}
	
	public String getSubFilter() throws PDFException{
		if( document == null || 0 == document.getHandle() )
			return null;
    	
    	Integer error= new Integer(0);
    	String sub_filter = Na_getEncryptionSubFilter(document.getHandle(), error);
    	if( error.intValue() != 0 && error.intValue() != -14 )
    		throw new PDFException(error.intValue());
    	
    	return sub_filter;
	}
	
	public int getType(){
		return type;
	}
	
	/**
	 * @param 	is_encrypt
	 */
	public void setEncryptMetadata(boolean is_encrypt) {
		this.encryptMetadata= is_encrypt;

	}
	
	protected native String Na_getEncryptionFilter(long document_handle, Integer error);
	
	protected native String Na_getEncryptionParam(long document_handle, String key_name, Integer error);
	
	protected native String Na_getEncryptionSubFilter(long document_handle, Integer error);
}
