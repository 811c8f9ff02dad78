/*
 * Holds the input for posting a reply; every field except discuzId defaults to an empty string, so
 * only discuzId can be null.
 */
package com.lorretix.platform.api.topicdetail.model.reply;

/**
 * 
 * discuzId:主贴ID<br>
 * referId:回帖ID<br>
 * content:回复内容
 * 
 */
public class TopicReplayBean {
	public String referId = "";
	public String position = "";
	public String discuzId;
	public String content = "";
	public String photoPath = ""; //图片途径（相册或截屏）
}
