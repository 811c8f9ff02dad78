/*
 * Holds a region code and region name together with a list of ProvinceInfo entries. All three
 * fields are plain values with getters and setters and no logic of their own.
 */
package com.mivolor.mama.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceObj implements Serializable {
    private static final long serialVersionUID = 8892737205724450682L;

    private String regcode;
    private String region;
    /**
     * The setter stores the given list reference, so changes made through getInfo affect this
     * object.
     */
    private ArrayList<ProvinceInfo> info;

    public String getRegcode() {
        return regcode;
    }

    public void setRegcode(String regcode) {
        this.regcode = regcode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public ArrayList<ProvinceInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ProvinceInfo> info) {
        this.info = info;
    }

}
