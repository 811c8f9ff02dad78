package com.albetor.sdk.core.crash;

import android.content.Context;

import com.albetor.sdk.wspx.crash.CrashStorage;

/**
 * The crash record store under the name the FDN agent uses.
 */
public final class CrashStore extends CrashStorage {
    public CrashStore(Context context) {
        super(context);
    }
}
