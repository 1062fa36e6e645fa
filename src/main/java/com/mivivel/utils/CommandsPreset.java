/*
 * Static state shared between screens: chosen bitmaps, selected URLs, effect flags, grid items,
 * and pos, the book position that BookActivity's Edit stores before opening the editing screens.
 */
package com.mivivel.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import net.pocketmagic.android.ccdyngridview.DynGridViewItemData;

public class CommandsPreset {
	
	public static ArrayList<Bitmap> chooseimageUrlsOption= new ArrayList<Bitmap>();
	public static ArrayList<String> selectedUrls = new ArrayList<String>();	
	public static ArrayList<Boolean> effectBool = new ArrayList<Boolean>();
	/**
	 * Null until setItemList is called.
	 */
	public static List<DynGridViewItemData> itemList;
	/**
	 * Stays -1 until BookActivity's Edit stores a grid position here.
	 */
	public static int pos=-1;
			
	public static List<DynGridViewItemData> getItemList() {
		return itemList;
	}

	public static void setItemList(List<DynGridViewItemData> items) {
		itemList = items;
	}
	
	
}
