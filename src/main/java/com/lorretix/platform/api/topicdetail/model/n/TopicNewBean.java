/*
 * Holds one loaded topic-detail page: the Discussion, its ordered Node list, the photo list, and
 * the share image and URL. Both lists start empty, so callers can add to them without null checks.
 */
package com.lorretix.platform.api.topicdetail.model.n;

import android.graphics.Bitmap;

import com.lorretix.platform.api.topicdetail.model.Discussion;
import com.lorretix.platform.api.topicdetail.model.Node;
import com.lorretix.platform.api.topicdetail.model.SeePhotoBean;

import java.util.ArrayList;

public class TopicNewBean {
	public Discussion discussion;
	public ArrayList<Node> nodeList = new ArrayList<>();
	public ArrayList<SeePhotoBean> photoBeanList = new ArrayList<>();
	public String imgurl;
	public Bitmap shareBit;
	public String ad_type;
    public String is_reply_exist = "1"; //当请求出现跳至第几页时，该字段为1,否则为0
    public String roll_reply_id = null; //回复分享时需要传该id,0不算

}
