/*
 * Holds the totals of an order (price, freight, taxes, discount, sum) as strings, a list of
 * products and an id-photo flag. initArrayListData pushes the parsed tax total down through each
 * ProductInfo into its warehouses.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.util.StrParseUtil;

import java.util.ArrayList;

public class SeaOrderInfo extends Entry {

    private static final long serialVersionUID = 5625206332892262257L;

    /**
     * 回显待选发票数据
     */
    private String fmaidcsv;

    private String price;

    private String freight;
    private String taxes;
    private String disprice;
    private String sumprice;

    private String checkidphoto;

    private ArrayList<ProductInfo> productinfo;

    /**
     * Taxes are parsed once and the same total goes to every product; with no product list the
     * parse is skipped.
     */
    public void initArrayListData(ArrayList<CarGoodsObj> arrayListData) {
        if (productinfo != null) {
            float total_taxes = StrParseUtil.parseFloat(taxes);
            for (ProductInfo productInfo : productinfo) {
                productInfo.initArrayListData(arrayListData, total_taxes);
            }
        }
    }

    public String getFmaidcsv() {
        return fmaidcsv;
    }

    public String getPrice() {
        return price;
    }

    public String getFreight() {
        return freight;
    }

    public String getTaxes() {
        return taxes;
    }

    public String getDisprice() {
        return disprice;
    }

    public String getSumprice() {
        return sumprice;
    }

    public ArrayList<ProductInfo> getProductinfo() {
        return productinfo;
    }

    /**
     * True only for the exact text "1"; null, "0" or " 1" give false.
     */
    public boolean getCheckidphoto() {
        return checkidphoto != null && checkidphoto.equals("1");
    }

}
