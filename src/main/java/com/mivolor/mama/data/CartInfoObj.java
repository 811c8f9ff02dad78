/*
 * Holds two cart item counts returned by a cart-count request and derives from them a total and a
 * preferred tun type.
 */
package com.mivolor.mama.data;

/**
 * 请求购物车数量的返回对象
 */
public class CartInfoObj {
    /**
     * 美国自营商品购物车的数据.
     */
    private int meituncount; // 美自的数量

    /**
     * 海外自营商品购物车的数据.
     */
    private int haituncount; // 海贸的数量

    public CartInfoObj(int meituncount, int haituncount) {
        this.meituncount = meituncount;
        this.haituncount = haituncount;
    }

    public int getMeituncount() {
        return meituncount;
    }

    public void setMeituncount(int meituncount) {
        this.meituncount = meituncount;
    }

    public int getHaituncount() {
        return haituncount;
    }

    public void setHaituncount(int haituncount) {
        this.haituncount = haituncount;
    }

    public int getTotalCount() {
        return meituncount + haituncount;
    }

    /**
     * Returns "0" whenever meituncount is above zero and "1" otherwise, so counts 0 and 5 give
     * "1", while 2 and 5 give "0".
     */
    public String getPriorityTunType() {
        String type = "1";
        if (meituncount > 0) {
            type = "0";// 美囤的优先级大
        }
        return type;
    }
}
