/*
 * A plain ArrayList of Walk records that serves as the walking report's day list.
 */
package com.lorretix.platform.api.mobile_watch.model;

import java.util.ArrayList;

/**
 * 散步list
 * WalkList继承于ArrayList<Walk>
 */
public class WalkList extends ArrayList<Walk> {
    private static final long serialVersionUID = 1L;
}
