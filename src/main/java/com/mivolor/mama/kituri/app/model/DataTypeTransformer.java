/*
 * Maps a count to 64 plus 26 per unit: a len of 3 gives 142.
 */
package com.mivolor.mama.kituri.app.model;

public class DataTypeTransformer {



	public static int getTagText(int len){
		return (64 + 26 * len);
	}
	
}
