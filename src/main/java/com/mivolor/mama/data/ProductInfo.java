/*
 * Groups the warehouses of one supplier, identified by supplier id and name.
 */
package com.mivolor.mama.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductInfo implements Serializable {

    private static final long serialVersionUID = 6630547265181490962L;

    private String supplierid;
    private String suppliername;
    private ArrayList<WareHouse> warehouselist;

    /**
     * Hands the same list and total tax amount to each warehouse in turn, and WareHouse does the
     * work itself; with no warehouse list nothing happens.
     */
    public void initArrayListData(ArrayList<CarGoodsObj> arrayListData, float total_taxes) {
        if (warehouselist != null) {
            for (WareHouse wareHouse : warehouselist) {
                wareHouse.initArrayListData(arrayListData, total_taxes);
            }
        }
    }

    public String getSupplierid() {
        return supplierid;
    }

    public String getSuppliername() {
        return suppliername;
    }

    public ArrayList<WareHouse> getWarehouselist() {
        return warehouselist;
    }

}
