package com.lorretix.platform.model;

/**
 * Targets a piece of share content can be sent to, including local actions like saving the image
 * or copying the link.
 */
public enum SharePlatform {
	WEIXIN,
	WEIXIN_CIRCLE, //微信朋友圈
	SINA_WEIBO,
	QQ,
	QZONE, 
	RENREN,
	DOUBAN,
	SMS,
	EMAIL,
	LAIWANG,
	LAIWANG_DYNAMIC,
    YIXIN,//易信好友
    YIXIN_CIRCLE, //易信朋友圈
    SAVE_PHOTO,//保存图片
    COPY_URL;// 复制链接
}
