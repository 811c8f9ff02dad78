/*
 * Holds one delivery address: receiver name and phone, zip code, street and detail text, a
 * structured area object and a default flag kept as a string. Only isdefault can be changed here;
 * getAddressStr builds the display text from the area object and the detail text.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

import java.util.Objects;

public class ReceiveAddressObj extends Entry {

    private String zipcode;
    private String num;
    private String name;
    private String telephone;
    private String street;
    private String addressinfo;
    private AddressAreaObj addresscode;
    private String isdefault;

    public String getZipCode() {
        return zipcode;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getStreet() {
        return street;
    }

    public String getAddressinfo() {
        return addressinfo;
    }

    public AddressAreaObj getAddresscode() {
        return addresscode;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    /**
     * Joins province, city, district, street and addressinfo with no separators; a missing part
     * is left out, and a null addresscode gives "".
     */
    public String getAddressStr() {

        // Example: province "P", city null, district "D", street "S" and addressinfo "X" give
        // "PDSX". The street used is the one inside addresscode, not this class's own street
        // field.
        return addresscode == null ? "" : Objects.toString(addresscode.getProvince(), "") + Objects.toString(addresscode.getCity(), "")
                + Objects.toString(addresscode.getDistrict(), "") + Objects.toString(addresscode.getStreet(), "") + Objects.toString(addressinfo, "");
    }

}
