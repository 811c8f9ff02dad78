/*
 * Four request kinds: POST, GET and two named GET variants.
 */
package com.mivolor.mama.kituri.net.http;

/**
 * Http请求的方式
 * 
 */
public enum HttpMethod {
    Post, Get, Get_AVATAR_File, Get_PICTURE_FILE
}
