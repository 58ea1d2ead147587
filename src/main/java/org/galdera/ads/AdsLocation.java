package org.galdera.ads;

/**
 * xCoordinate, yCoordinate, width and height specify the position and dimensions of the 
 * bounding rectangle which contains the objects in the advertisement.
 * transparency specifies the transparency level of the whole advertisement.
 */
public class AdsLocation {

	private int nStartX;
	private int nStartY;
	private int nHeight;
	private int nWidth;
	private int nTransparency;

	/**
	 * Arguments come in x, y, width, height, transparency order, while the fields are assigned in
	 * a different order. Callers must keep to the parameter order.
	 */
	public AdsLocation(int startX, int startY, int width, int height, int transparency) {
		this.nHeight = height;
		this.nWidth = width;
		this.nStartX = startX;
		this.nStartY = startY;
		this.nTransparency = transparency;
	}

	public int getXCoordinate() {
		return nStartX;
	}

	public int getYCoordinate() {
		return nStartY;
	}

	public int getWidth() {
		return nWidth;
	}

	public int getHeight() {
		return nHeight;
	}

	public int getTransparency() {
		return nTransparency;
	}

	public void setXCoordinate(int x) {
		this.nStartX = x;
	}

	public void setYCoordinate(int y) {
		this.nStartY = y;
	}

	public void setWidth(int w) {
		this.nWidth = w;
	}

	public void setHeight(int h) {
		this.nHeight = h;
	}

	public void setTransparency(int trans) {
		this.nTransparency = trans;
	}
}
