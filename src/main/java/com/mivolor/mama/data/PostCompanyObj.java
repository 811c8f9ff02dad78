/*
 * Pairs a company name with its code, both set only by the constructor, and carries a selected
 * flag that starts false and is the one mutable field.
 */
package com.mivolor.mama.data;

import java.io.Serializable;

public class PostCompanyObj implements Serializable {

    private boolean isSelected;

    private String company;
    private String code;

    public PostCompanyObj(String company, String code) {
        this.company = company;
        this.code = code;
    }

    public String getCompany() {
        return company;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
