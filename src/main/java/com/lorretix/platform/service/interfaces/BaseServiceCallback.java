/*
 * Supplies BaseServiceHelper with a service class and a handler for Message objects.
 */
package com.lorretix.platform.service.interfaces;

import android.os.Message;

public interface BaseServiceCallback {
    public Class<?> getServiceClass();
    public void handleMessage(Message msg);
}
