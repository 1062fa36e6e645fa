/*
 * Holds one grid cell's state. The package-level size, padding and background fields are read
 * directly by DynGridViewAdapter and DynGridView, and the picture is replaced as effects and
 * rotations are applied.
 */
package net.pocketmagic.android.ccdyngridview;

import android.graphics.Bitmap;

/**
 * One cell of the dynamic grid: a picture, as it now stands, with its label, cell size and
 * favourite state.
 */
public class DynGridViewItemData {

	private String label;
	/**
	 * Cell width in pixels. The first item's value sets the grid's column width.
	 */
	int itemWidth;
	int itemHeight;
	int itemPadding;
	int backgroundRes;
	private boolean favoriteState;
	private boolean favoriteStateShow;
	private Bitmap image;
	/**
	 * Stays with the item through swaps, unlike its position.
	 */
	private long id;

	public DynGridViewItemData(String label, int itemWidth, int itemHeight, int itemPadding,
			int backgroundRes, int favoriteOnRes, int favoriteOffRes, boolean favoriteState,
			boolean favoriteStateShow, Bitmap image, long id) {
		this.label = label;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.itemPadding = itemPadding;
		this.backgroundRes = backgroundRes;
		this.favoriteState = favoriteState;
		this.favoriteStateShow = favoriteStateShow;
		this.image = image;
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public Bitmap getImageRes() {
		return image;
	}

	/**
	 * Package-level, so only code in the grid package can replace the picture.
	 */
	void setImageRes(Bitmap image) {
		this.image = image;
	}

	public long getId() {
		return id;
	}

	public boolean getFavoriteState() {
		return favoriteState;
	}

	public void setFavoriteState(boolean favoriteState) {
		this.favoriteState = favoriteState;
	}

	public void setFavoriteStateShow(boolean favoriteStateShow) {
		this.favoriteStateShow = favoriteStateShow;
	}
}
