package com.mivolor.mama.kituri.net.http.error;

/**
 * 处理Net请求传上来的错误信息。
 */
public class ErrorManager {

}
