/*
 * Callback that receives image paths keyed by integer, in insertion order.
 */
package com.lorretix.platform.ui.activity.duotu.listener;

import java.util.LinkedHashMap;

public interface SetAlbumPathsListener {

    public void setPaths(LinkedHashMap<Integer,String> paths );
}
