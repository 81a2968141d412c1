/*
 * Wraps one native content object on a PDF page, identified by its own handle together with the
 * handle of the owning PDFPage. Every public method except getHandle first requires both handles
 * to be nonzero and throws PDFException(9999) otherwise. It then forwards to a native call and
 * turns a nonzero result code into a PDFException. Subclasses supply getType. After release()
 * clears the handle and page, every later checked call throws 9999.
 */
package com.zaltero.gsdk.pdf.pageobjects;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class PageObject {
	public static final int TYPE_ALL = 0;
	public static final int TYPE_TEXT = 1;
	public static final int TYPE_PATH = 2;
	public static final int TYPE_IMAGE = 3;
	public static final int TYPE_SHADING = 4;
	public static final int TYPE_FORMXOBJECT = 5;
		
	/**
	 * Zero means not set or already released, and the checked methods reject it before any native
	 * call.
	 */
	protected long handle= 0;
	protected PDFPage page= null;
	
	protected PageObject(PDFPage page, long handle){
		this.page= page;
		this.handle= handle;
	}
	
	/**
	 * @see 			TYPE_ALL
	 * @see 			TYPE_TEXT
	 * @see 			TYPE_PATH
	 * @see 			TYPE_IMAGE
	 * @see 			TYPE_SHADING
	 * @see 			TYPE_FORMXOBJECT
	 * @return			object type
	 */
	public abstract int getType();
	
	/**
	 * @return			fill color 
	 */
	public long getFillColor() throws PDFException {
		if( handle == 0 || page == null || page.getHandle() == 0)
			throw new PDFException(9999);
		
		// This local holder shadows the field, which is why the native call passes this.handle.
		// The value read back after the call is the color; the false flag selects fill, while
		// getStrokeColor passes true.
		Long handle = new Long(0);
		int error= Na_getColor(page.getHandle(), this.handle, false, handle);
		if( error != 0 )
			throw new PDFException(error);
		
		return handle.longValue();
	}
	
	public long getHandle(){
		return handle;
	}
	
	/**
	 * @return			marked content 
	 */
	public MarkedContent getMarkedContent() throws PDFException {
		if( handle == 0 || page == null || page.getHandle() == 0)
			throw new PDFException(9999);
		
		Long handle = new Long(0);
		int error= Na_getMarkedContent(page.getHandle(), this.handle, handle);
		if( error != 0 )
			throw new PDFException(error);
		
		// Errors from the native lookup throw. A reflection failure while building the wrapper is
		// only printed, and null is returned instead.
		MarkedContent ret= null;
		try {
			ret= createMarkedContent(page, handle.longValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * get page content object rectangle
	 * @return		object rectangle
	 * @throws PDFException
	 */
	public RectF getRect() throws PDFException {
		if( handle == 0 || page == null || page.getHandle() == 0)
			throw new PDFException(9999);
		
		// Starts as an all-zero rectangle. If the native call reports -14, it is not treated as an
		// error, so the caller gets the rectangle as the native side left it, possibly still
		// 0,0,0,0.
		RectF rect= new RectF(0, 0, 0, 0);
		int error= Na_getRect(page.getHandle(), handle, rect);
		if( error != 0 && error != -14 )
			throw new PDFException(error);
		
		return rect;
	}
	
	/**
	 * @return			stroke color
	 */
	public long getStrokeColor() throws PDFException {
		if( handle == 0 || page == null || page.getHandle() == 0 )
			throw new PDFException(9999);
		
		Long handle = new Long(0);
		int error= Na_getColor(page.getHandle(), this.handle, true, handle);
		if( error != 0 )
			throw new PDFException(error);
		
		return handle.longValue();
	}
	
	/**
	 * release this object
	 * @throws PDFException
	 */
	public void release() throws PDFException{
		if( handle == 0 || page == null || page.getHandle() == 0 )
			throw new PDFException(9999);
		
		// The fields are cleared only after the native call succeeds. A failed release leaves the
		// object usable, while a second successful-path call throws 9999.
		int error= Na_release(page.getHandle(), handle);
		if( error != 0 )
			throw new PDFException(error);
		
		handle= 0;
		page= null;
	}

	public void setFillColor(long color) throws PDFException {
		if( handle == 0 || page == null || page.getHandle() == 0 )
			throw new PDFException(9999);
		
		int error= Na_setColor(page.getHandle(), this.handle, false, color);
		if( error != 0 )
			throw new PDFException(error);
	}
	
	public void setMatrix(Matrix matrix) throws PDFException {
		if( handle == 0 || page == null || page.getHandle() == 0 )
			throw new PDFException(9999);
		// A null matrix is rejected with -9 before reaching native code.
		if( matrix == null )
			throw new PDFException(-9);
		
		int error= Na_setMatrix(page.getHandle(), this.handle, matrix);
		if( error != 0 )
			throw new PDFException(error);
	}
	
	public void setStrokeColor(long color) throws PDFException {
		if( handle == 0 || page == null || page.getHandle() == 0 )
			throw new PDFException(9999);
		
		int error= Na_setColor(page.getHandle(), this.handle, true, color);
		if( error != 0 )
			throw new PDFException(error);
	}
	
	/**
	 * Builds the wrapper through reflection because it needs the declared (PDFPage, long)
	 * constructor, which may not be public. Accessibility is switched back off once the instance
	 * exists.
	 */
	private MarkedContent createMarkedContent(PDFPage page, long handle) 
		throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		Constructor<MarkedContent> construct= 
			MarkedContent.class.getDeclaredConstructor(new Class[]{PDFPage.class, Long.TYPE});
		construct.setAccessible(true);
		MarkedContent mark = construct.newInstance(new Object[]{page, handle});
		construct.setAccessible(false);
		return mark;
	}
	
	protected native int Na_getColor(long page_handle, long handle, boolean isStroke, Long color);
	
	protected native int Na_getMarkedContent(long page_handle, long handle, Long marked_handle);
	
	protected native int Na_getRect(long page_handle, long handle, RectF rect);
	
	protected native int Na_release(long page_handle, long handle);
	
	protected native int Na_setColor(long page_handle, long handle, boolean isStroke, long color);
	
	protected native int Na_setMatrix(long page_handle, long handle, Matrix matrix); 
}
