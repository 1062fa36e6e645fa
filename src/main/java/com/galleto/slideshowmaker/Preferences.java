/*
 * Wraps a private SharedPreferences file holding the ad-enabled flag, launch count, rating count
 * and flag, and two integer lists. Each setter commits synchronously, so the value is on disk when
 * the call returns.
 */
package com.galleto.slideshowmaker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Preferences used in the app.
**/
public class Preferences {
	
	String MASTER_NAME = "photoeditor_master";

	String _removeAdds = "isAddRemove";
	String CountNumber = "countnumber";
	String RATE_THIS_APP_COUNT="rateThisAppCount";
	String RATE_THIS_APP_PREF="rateThisAppPref";

	
	//SharedPrefrence FOR Save All Value
	SharedPreferences photoeditorPref ;
	// constructor
	public Preferences(Context mContext){
		 // Mode 0 is Context.MODE_PRIVATE.
		 photoeditorPref = mContext.getSharedPreferences(MASTER_NAME, 0);
		
	}
	void setadEnable(boolean bt) {
		
		SharedPreferences.Editor prefEditor = photoeditorPref.edit();
			prefEditor.putBoolean(_removeAdds, bt);
		prefEditor.commit();

		}
	boolean getaddEnable() {
		
		boolean getaddEnable = false;
		// Defaults to true, so ads count as enabled until a purchase stores false.
		getaddEnable = photoeditorPref.getBoolean(_removeAdds, true);
		
		return getaddEnable;
	}

	public int getAppCount(){
		return  photoeditorPref.getInt(CountNumber, 0);
		
	}
	public void setAppCount(){
		SharedPreferences.Editor prefEditor = photoeditorPref.edit();
		// Read-modify-write through getAppCount; each call adds exactly one to the stored count.
		prefEditor.putInt(CountNumber, getAppCount()+1);
		
		prefEditor.commit();
	}
	
	
	void setRateThisAppPref(boolean val) {
		
		SharedPreferences.Editor prefEditor = photoeditorPref.edit();
		prefEditor.putBoolean(RATE_THIS_APP_PREF, val);
		prefEditor.commit();

		}
	
	boolean getRateThisAppPref() {
		boolean getaddEnable = false;
		getaddEnable = photoeditorPref.getBoolean(RATE_THIS_APP_PREF, false);
		
		return getaddEnable;
	}
	
	////TImeDelay
	
	public ArrayList<Integer>getTimeDelay(){
		// Reads the list stored as a size key plus val0 to val(size-1). A missing size gives an
		// empty list, and a missing entry reads as 0.
		ArrayList<Integer> myAList = new ArrayList<Integer>();
		int size = photoeditorPref.getInt("size", 0);
		for(int j=0; j<size; j++)
			myAList.add(photoeditorPref.getInt("val" + j, 0));
		return myAList;
	}
    /**
     * For example, [3, 5] writes val0=3, val1=5 and size=2. When the list shrinks, higher val keys
     * remain stored but are never read, because size bounds the loop.
     */
    public void setTimeDelay(ArrayList<Integer> timeD){
    	SharedPreferences.Editor prefEditor = photoeditorPref.edit();
    	for(int i=0; i<timeD.size(); i++) 
    		prefEditor.putInt("val" + i, timeD.get(i));
    	prefEditor.putInt("size", timeD.size());
    	prefEditor.commit();
    }
	
	//TRasnstion
	public ArrayList<Integer>getTransEffect(){
		// Same size-plus-indexed layout as the time delays, under its own effectsize and effect
		// keys so the two lists never overlap.
		ArrayList<Integer> myAList = new ArrayList<Integer>();
		int size = photoeditorPref.getInt("effectsize", 0);
		for(int j=0; j<size; j++)
			myAList.add(photoeditorPref.getInt("effect" + j, 0));
		return myAList;
	}
    public void setTransEffect(ArrayList<Integer> timeD){
    	SharedPreferences.Editor prefEditor = photoeditorPref.edit();
    	for(int i=0; i<timeD.size(); i++) 
    		prefEditor.putInt("effect" + i, timeD.get(i));
    	prefEditor.putInt("effectsize", timeD.size());
    	prefEditor.commit();
    }
    
    void setRateAppCount(int count) {
		
		SharedPreferences.Editor prefEditor = photoeditorPref.edit();
		prefEditor.putInt(RATE_THIS_APP_COUNT, count);
		prefEditor.commit();
	}
    
    int getRateThisAppCount(){
    	// Returns 0 before the first write. MainMenuActivity increments this on each onCreate and
    	// tests it modulo 3.
    	return  photoeditorPref.getInt(RATE_THIS_APP_COUNT, 0);
	}



}
