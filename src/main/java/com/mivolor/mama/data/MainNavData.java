/*
 * Holds one navigation entry's title string, set and read through plain accessors, with no parsing
 * or defaults.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

public class MainNavData extends Entry{

    private static final long serialVersionUID = 5276024116236835911L;
    /**
     * 标题
     *
     */
    private String navName;
    public String getNavName() {
        return navName;
    }
    public void setNavName(String navName) {
        this.navName = navName;
    }
    
}
