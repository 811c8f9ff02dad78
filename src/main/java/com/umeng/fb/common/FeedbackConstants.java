/*
 * Shared string constants for the feedback code: platform and protocol identifiers, storage
 * directories for audio and images, file extensions, and a key-value separator.
 */
package com.umeng.fb.common;

public class FeedbackConstants {
    public static final String PLATFORM_NAME = "Android";
    public static final String PLATFORM_TYPE = "Android";
    public static final String PROTOCOL_VERSION = "2.0";
    public static final String SDK_VERSION = "5.2.1.20150525";
    public static final String PUSH_SERVICE_CLASS = "com.umeng.message.UmengService";
    
    /**
     * Each path starts and ends with a slash, and the cache path lies inside the audio path.
     */
    public static final String AUDIO_DIR = "/umeng/fb/audio/";
    public static final String IMAGE_DIR = "/umeng/fb/image/";
    public static final String AUDIO_CACHE_DIR = "/umeng/fb/audio/cache/";
    
    /**
     * Extensions include their leading dot.
     */
    public static final String OPUS_EXTENSION = ".opus";
    public static final String RAW_EXTENSION = ".raw";
    public static final String WAV_EXTENSION = ".wav";
    public static final String CACHE_WAV_FILE_NAME = "cache.wav";
    public static final String JPG_EXTENSION = ".jpg";
    
    public static final String KEY_VALUE_SEPARATOR = ": ";
}
