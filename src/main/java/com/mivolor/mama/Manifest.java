/*
 * Holds the package's two custom permission names as string constants.
 */
package com.mivolor.mama;

public final class Manifest {
    public static final class permission {
        public static final String mama="getui.permission.GetuiService.com.mivolor.mama";
        public static final String permission="com.mivolor.mama.permission";
    }
}
