/*
 * Holds the newest version string and its download url, with plain getters and setters and no
 * comparison logic of its own.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

public class VersionObj extends Entry {

    private static final long serialVersionUID = 8327519179766201872L;

    private String newversion;

    private String downurl;

    public String getNewversion() {
        return newversion;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

}
