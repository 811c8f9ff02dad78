package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 购物车,空白页
 */
public class CarEmptyData extends Entry {
    /**
     * Generated Id
     */
    private static final long serialVersionUID = -1517496861873578511L;
}
