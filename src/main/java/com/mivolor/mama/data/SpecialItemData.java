package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * Row of two goods, shown as a pair; either may be null.
 */
public class SpecialItemData extends Entry {

    private static final long serialVersionUID = -4579846082373545572L;
    
    private GoodsObj mGoodsObj1;
    
    private GoodsObj mGoodsObj2;

    /**
     * @return the mGoodsObj1
     */
    public GoodsObj getmGoodsObj1() {
        return mGoodsObj1;
    }

    /**
     * @param mGoodsObj1 the mGoodsObj1 to set
     */
    public void setmGoodsObj1(GoodsObj mGoodsObj1) {
        this.mGoodsObj1 = mGoodsObj1;
    }

    /**
     * @return the mGoodsObj2
     */
    public GoodsObj getmGoodsObj2() {
        return mGoodsObj2;
    }

    /**
     * @param mGoodsObj2 the mGoodsObj2 to set
     */
    public void setmGoodsObj2(GoodsObj mGoodsObj2) {
        this.mGoodsObj2 = mGoodsObj2;
    }

}
