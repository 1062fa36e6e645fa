/*
 * Global flags: a pausing screen clears adshow unless check was set first.
 */
package com.galleto.slideshowmaker;

public class AdshowVariables {
	
	public static boolean adshow=true;
	public static boolean check=false;

}
