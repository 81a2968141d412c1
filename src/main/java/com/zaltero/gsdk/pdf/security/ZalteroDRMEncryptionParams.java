/*
 * Encryption parameters of kind 3. The setters fill in subFilter and cryptionParams, which
 * checkEncryptionParams requires before it reports 0. The public constructor attaches no document,
 * so getDRMParam then returns null and verifyDRMParams returns false. A document-backed instance
 * comes from EncryptionParams.create through the protected constructor.
 */
package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;

import java.util.HashMap;

public class ZalteroDRMEncryptionParams extends EncryptionParams{
	/**
	 * The type code 3 set here is what makes checkEncryptionParams take the DRM branch and cast to
	 * this class.
	 */
	protected ZalteroDRMEncryptionParams(PDFDocument document){
		this.document= document;
		this.type= 3;
		this.filter= "ZalteroDRM";
	}
	
	public ZalteroDRMEncryptionParams(){
		this(null);
	}
	
	protected ZalteroDRMHandler.CryptionParams cryptionParams= null;
	
	protected HashMap<String, String> drmParamMap= null;
	
	/**
	 * Unlike the base getters, any nonzero result code throws, including -14.
	 */
	public String getDRMParam(String key_name) throws PDFException{
		if( document == null || 0 == document.getHandle() )
			return null;
		if( key_name == null || key_name.trim().length() == 0 )
			throw new PDFException(-9);
		
		Integer error= new Integer(0);
		String ret_val= Na_getZalteroDRMEncryptionParamValue(document.getHandle(), key_name, error);
		if( error.intValue() != 0 )
			throw new PDFException(error.intValue());
		
		return ret_val;
	}
	
	/**
	 * Null is rejected with -9, so once set, the cipher parameters cannot be cleared through this
	 * method.
	 */
	public void setCryptionParams(ZalteroDRMHandler.CryptionParams cryption_params) throws PDFException{
		if( cryption_params == null )
			throw new PDFException(-9);
		
		this.cryptionParams = cryption_params;
	}
	
	public void setDRMParam(String key_name, String value) throws PDFException{
		if( key_name == null || key_name.trim().length() == 0 )
			throw new PDFException(-9);
		
	}
	
	public void setSubFilter(String sub_filter) throws PDFException{
		if( sub_filter == null || sub_filter.trim().length() == 0 )
			throw new PDFException(-9);
		
		this.subFilter = sub_filter;
	}
	
	/**
	 * Without an attached document with a nonzero handle, this returns false without calling
	 * native code. Otherwise a nonzero result code throws, and the validity flag read back after
	 * the call is returned.
	 */
	public boolean verifyDRMParams() throws PDFException{
		if( document == null )
			return false;
		if( 0 == document.getHandle() )
			return false;
		
		Boolean is_valid= new Boolean(false);
		int error= Na_verifyZalteroDRMEncryptionParams(document.getHandle(), is_valid);
		if( error != 0 )
			throw new PDFException(error);
		return is_valid.booleanValue();
	}
	
	private native String Na_getZalteroDRMEncryptionParamValue(long document_handle, String key, Integer error);

	private native int Na_verifyZalteroDRMEncryptionParams(long document_handle, Boolean is_valid);
}
