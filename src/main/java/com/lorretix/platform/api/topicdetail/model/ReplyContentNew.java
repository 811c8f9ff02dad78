/*
 * Pairs a reply's node content with its raw reply text and a photo list, which the constructor
 * starts as an empty ArrayList.
 */
package com.lorretix.platform.api.topicdetail.model;

import java.util.ArrayList;
import java.util.List;

public class ReplyContentNew {
    public ReplyContent discussion_content;
    public String reply_content;
    public List<SeePhotoBean> photoBeanList;
    public ReplyContentNew(){
    	photoBeanList=new ArrayList<SeePhotoBean>();
    }
}
