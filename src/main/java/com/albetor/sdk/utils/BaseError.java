package com.albetor.sdk.utils;

/**
 * Base of the SDK's error types.
 */
public class BaseError extends Exception {
}
