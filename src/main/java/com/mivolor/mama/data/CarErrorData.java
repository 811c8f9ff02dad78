/*
 * Marks the cart's error placeholder page; it adds no fields beyond Entry.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 购物车,通用错误空白页
 */
public class CarErrorData extends Entry {
    private static final long serialVersionUID = -1517496861873578511L;
}
