/*
 * Numeric error codes held as public static int constants; the class has no logic, only values
 * that callers can compare against.
 */
package com.mivolor.mama.kituri.net.http.error;

public class ErrorCode {
    /**
     * 用户不存在
     */
    public static final int USER_NOT_EXISTS = 20003;

    /**
     * 关注已经被删除
     */
    public static final int DELETED = 20101;

    /**
     * Token过期
     */
    public static final int EXPIRED_TOKEN = 21327;
    
    /**
     * 已经关注
     */
    public static final int ALREADY_FOLLOWED = 20506;
    
    /**
     * 未关注
     */
    public static final int NOT_FOLLOWED = 20522;

}
