/*
 * Returns true for a string of at least one character and false for an empty one; a null argument
 * throws NullPointerException.
 */
package com.mivolor.mama.kituri.app.utils;

public class UtilCheck {
    public UtilCheck() {

    }

    public static Boolean checkSearch(String checkContents) {
    	if(checkContents.length()>= 1){
    		return true;
    	}
    	else{
    		return false; 
    	}
    	
    }
}
