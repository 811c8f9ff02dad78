package com.lorretix.platform.listener;

import com.lorretix.platform.model.Location;

/**
 * 接受地理位置的监听
 */
public interface LocationListener {
    
    /**获得位置信息*/
    void onReceiveLocation(Location pLocation);
    
    /**获得兴趣点*/
    void onReceivePoi(Location pLocation);
}
