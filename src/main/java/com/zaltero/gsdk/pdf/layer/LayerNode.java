package com.zaltero.gsdk.pdf.layer;

import com.zaltero.gsdk.PDFException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LayerNode {

	private long handle= 0;
	private boolean isRoot= false;
	
	private LayerNode(long handle, boolean isRoot){
		this.handle= handle;
		this.isRoot= isRoot;
	}
	
	/**
	 * Clear all layer node
	 */
	public void clear() throws PDFException{
		if( handle == 0 )
			throw new PDFException(9999);
		
		// Nodes made by getChildren carry isRoot false, so the native side knows whether it is
		// clearing a root or a child.
		int error= Na_clear(handle, isRoot);
		if( error != 0 )
			throw new PDFException(error);
		// The handle is reset only after a successful clear. Later calls then throw 9999. On a
		// native error the node stays usable.
		handle= 0;
	}
	
	/**
	 * Trees of layer nodes can be used to represent user-interface elements 
	 * such as layer check box hierarchies and navigational elements such as the 
	 * document outline.
	 * @return 	child count
	 */
	public int countChildren() throws PDFException{
		if( handle == 0 )
			throw new PDFException(9999);
		
		// A fresh instance from new rather than the shared cached one from valueOf, because this
		// object is read back as the native call's result slot.
		Integer child_count= new Integer(0);
		Na_countChildren(handle, child_count);
		return child_count.intValue();
	}
	
	/**
	 * Trees of layer nodes can be used to represent user-interface elements 
	 * such as layer check box hierarchies and navigational elements such as the 
	 * document outline.
	 * @param index		[in]child index (from 0)
	 * @return 			child node or null(index out range).
	 */
	public LayerNode getChildren(int index) throws PDFException{
		if( handle == 0 )
			throw new PDFException(9999);
		// Negative indexes are rejected with -9 before reaching native code.
		if( index < 0 )
			throw new PDFException(-9);
		
		Long child_handle= new Long(0);
		int error= Na_getChildren(handle, index, child_handle);
		// -14 means the index is past the last child and is reported as null. Any other nonzero
		// code is thrown.
		if( error == -14 )
			return null;
		else if( error != 0 && error != -14)
			throw new PDFException(error);
		
		return new LayerNode(child_handle.longValue(), false);
	}
	
	public long getHandle(){
		return handle;
	}
	
	/**
	 * Get layer in node.
	 * @return		layer in node. it may be null.
	 */
	public Layer getLayer() throws PDFException{
		if( handle == 0 )
			throw new PDFException(9999);

		Long layer_handle= new Long(0);
		Na_getLayer(handle, layer_handle);
		if( layer_handle.longValue() == 0 )
			return null;
		
		Layer layer= null;
		try {
			// The Layer constructor taking a long is found and opened by reflection, then closed
			// again. Any failure is only printed, so null means either no layer or a failed
			// construction.
			Constructor<Layer> construct= 
				Layer.class.getDeclaredConstructor(new Class[]{Long.TYPE});
			construct.setAccessible(true);
			try {
				layer= construct.newInstance(new Object[]{layer_handle});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			construct.setAccessible(false);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return layer;
	}
	
	/**
	 * Get layer name in node.
	 * @return		layer name
	 */
	public String getName() throws PDFException{
		if( handle == 0 )
			throw new PDFException(9999);
		
		return Na_getName(handle);
	}
	
	private native void Na_getLayer(long node_handle, Long layer_handle);
	
	private native int Na_clear(long node_handle, boolean isRoot);
	
	private native int Na_getChildren(long node_handle, int index, Long child_handle);
	
	private native void Na_countChildren(long node_handle, Integer child_count);
	
	private native String Na_getName(long node_handle);
}
