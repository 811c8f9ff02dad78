// Stand-in for the WeChat SDK's WXImageObject: an image shared by URL or local path.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imageUrl;
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
