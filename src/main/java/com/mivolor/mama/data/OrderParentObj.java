/*
 * Defines only string order status codes, to be compared by value against these constants, and
 * adds no fields to Entry.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

public class OrderParentObj extends Entry{
    private static final long serialVersionUID = 2189790172351083690L;
    
    public static final String STA_CANCELED = "0";
    public static final String STA_NOT_PAID = "2";
    public static final String STA_PAID = "4";
    public static final String STA_SHIPPED = "5";
    public static final String STA_COMPLETED = "6";
}
