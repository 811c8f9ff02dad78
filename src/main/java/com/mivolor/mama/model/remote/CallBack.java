/*
 * Declares a callback type with a single method, call, that takes no arguments and returns
 * nothing.
 */
package com.mivolor.mama.model.remote;

public interface CallBack {

    public void call();
}
