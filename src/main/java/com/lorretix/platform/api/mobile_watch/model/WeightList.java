/*
 * A plain ArrayList of Weight records that serves as the weight report's record list.
 */
package com.lorretix.platform.api.mobile_watch.model;

import java.util.ArrayList;

/**
 * 体重list 可以不写 理论上 ArrayList<Weight>就行
 */
public class WeightList extends ArrayList<Weight> {
    private static final long serialVersionUID = 1L;
}
