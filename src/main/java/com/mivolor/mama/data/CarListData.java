package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.ListEntry;

/**
 * 购物车列表的实体类
 * 
 */
public class CarListData extends ListEntry {

    /**
     * Generated Id
     */
    private static final long serialVersionUID = -5023995592625870999L;

    /**
     * discount 已优惠：0.09
     */
    private String discount;

    /**
     * allPrice 总计：0.09
     */
    private String allPrice;

    /**
     * navName 当前的导航名
     */
    private String navName;

    /**
     * Page kind values for the flag field: 0 is a normal list and -1 is a list with nothing in it.
     */
    public static final int FLAG_NORMAL = 0;
    public static final int FLAG_NOTHING = -1;

    /**
     * 海外直邮
     */
    public static final int FLAG_SEA_AMOY = 1;

    /**
     * flag 当前fragment的类别，见FLAG_*
     */
    private int flag = FLAG_NORMAL;

    /**
     * @return discount
     */
    public String getDiscount() {
        return discount;
    }

    /**
     * @param discount 要设置的 discount
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * @return allPrice
     */
    public String getAllPrice() {
        return allPrice;
    }

    /**
     * @param allPrice 要设置的 allPrice
     */
    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    /**
     * @return navName
     */
    public String getNavName() {
        return navName;
    }

    /**
     * @param navName 要设置的 navName
     */
    public void setNavName(String navName) {
        this.navName = navName;
    }

    /**
     * @return flag
     */
    public int getFlag() {
        return flag;
    }

    /**
     * @param flag 要设置的 flag
     */
    public void setFlag(int flag) {
        // The value is not checked, so it should be one of the FLAG_* constants.
        this.flag = flag;
    }

}
