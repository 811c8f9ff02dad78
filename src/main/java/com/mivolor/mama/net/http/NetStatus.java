/*
 * Lifecycle states of a NetHandler request; setStatus acts only on idle and loaded.
 */
package com.mivolor.mama.net.http;

/**
 * 
 * 网络数据请求状态枚举
 * 
 */
public enum NetStatus {
	idle, loading, loaded,load_success, failed
}
