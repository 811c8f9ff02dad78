/*
 * Lets API classes expose their parsed result through one typed getter.
 */
package com.lorretix.platform.api.gang;

public interface IData<T> {
    public T getData();
}
