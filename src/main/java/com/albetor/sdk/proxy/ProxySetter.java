package com.albetor.sdk.proxy;

import android.content.Context;

/**
 * The app proxy setting under the names the FDN agent uses.
 */
public final class ProxySetter extends SystemProxy {
    private ProxySetter() {
    }

    public static void clear(Context context) {
        reset(context);
    }
}
