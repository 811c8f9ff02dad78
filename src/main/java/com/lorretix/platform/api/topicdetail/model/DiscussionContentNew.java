/*
 * Bundles a discussion's node content with raw louzhu_content, an image url and a photo list that
 * the constructor starts as an empty ArrayList rather than null.
 */
package com.lorretix.platform.api.topicdetail.model;

import java.util.ArrayList;

public class DiscussionContentNew {
    public DiscussionContent content;
    public String louzhu_content;
    public String imgurl;
    public ArrayList<SeePhotoBean> seePhotolist;
    public DiscussionContentNew(){
    	seePhotolist=new ArrayList<SeePhotoBean>();
    }
}
