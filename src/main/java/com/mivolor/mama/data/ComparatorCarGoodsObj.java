/*
 * Sorts cart items by descending numeric status, so status 3 comes first and status 0 items come
 * last.
 */
package com.mivolor.mama.data;

import java.util.Comparator;

/**
 * 购物车列表排序类
 * 
 */
public class ComparatorCarGoodsObj implements Comparator<CarGoodsObj> {

    @Override
    public int compare(CarGoodsObj entry01, CarGoodsObj entry02) {
        int m1 = (int) entry01.entryCompare();
        int m2 = (int) entry02.entryCompare();

        int result = m2 - m1;

        return result;
    }
}
