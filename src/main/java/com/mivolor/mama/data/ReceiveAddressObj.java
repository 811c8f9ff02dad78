package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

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
     * Joins province, city, district, street and addressinfo with no separators; a null part
     * appears as "null", and a null addresscode gives "".
     */
    public String getAddressStr() {

        return addresscode == null ? "" : addresscode.getProvince() + addresscode.getCity() + addresscode.getDistrict()
                + addresscode.getStreet() + addressinfo;
    }

}
