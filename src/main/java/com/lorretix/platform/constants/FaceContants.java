package com.lorretix.platform.constants;

import java.util.HashMap;

/**
 * 帖子中 "face" 节点的表情表：键是表情图片地址中 "com/" 之后的路径，值是本地图片资源 id。
 * 与 ui.view.EmojiContants 一样是懒加载的单例。应用没有打包这组表情图片，所以表是空的，
 * 查不到的表情由 TopicDetailApi 丢弃。
 */
public class FaceContants {
    private static FaceContants faceContants;
    private final HashMap<String, Integer> face_hash = new HashMap<String, Integer>();

    private FaceContants() {
    }

    public static FaceContants creat() {
        if (faceContants == null) {
            faceContants = new FaceContants();
        }
        return faceContants;
    }

    public HashMap<String, Integer> getHash() {
        return face_hash;
    }
}
