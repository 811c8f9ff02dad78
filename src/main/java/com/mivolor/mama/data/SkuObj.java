/*
 * Holds a sku string and its list of SkuDetailObj entries, each with plain getters and setters.
 * The setter stores the list reference, so edits made through getSkudetails change this object.
 */
package com.mivolor.mama.data;

import java.io.Serializable;
import java.util.ArrayList;

public class SkuObj implements Serializable{
      
	   private String sku;
	   private ArrayList<SkuDetailObj> skudetails;

	    public String getSku() {
	        return sku;
	    }

	    public void setSku(String sku) {
	        this.sku = sku;
	    }

	    public ArrayList<SkuDetailObj> getSkudetails() {
	        return skudetails;
	    }

	    public void setSkudetails(ArrayList<SkuDetailObj> skudetails) {
	        this.skudetails = skudetails;
	    }

	    private static final long serialVersionUID = -7099758916456217483L;

}
