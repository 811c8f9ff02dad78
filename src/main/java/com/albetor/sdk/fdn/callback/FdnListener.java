package com.albetor.sdk.fdn.callback;

import com.albetor.sdk.core.fdn.StatusCallback;

/**
 * The app's listener of the FDN proxy status.
 */
public interface FdnListener extends StatusCallback {
}
