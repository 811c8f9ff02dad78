/*
 * Carries one navigation name for the all-orders list as a serializable Entry, with a plain getter
 * and setter and no other state.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 全部订单导航数据
 */
public class AllOrderNavData extends Entry {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -2886784861235015906L;

    /**
     * 导航名
     */
    private String navName;

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

}
