/*
 * Error type based on BaseError, carrying a default code of -101.
 */
package com.albetor.sdk.proxy.agent;

import com.albetor.sdk.utils.BaseError;

public final class ProxyError extends BaseError {

    private static int defaultErrorCode = -101;

}
