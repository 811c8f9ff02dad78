/*
 * Plain holder pairing a type tag with a content string, where the two constants give the tag
 * values "emoji" and "text"; the no-argument constructor leaves both fields null.
 */
package com.lorretix.platform.ui.view;

public class EmjoiNode
{
    public EmjoiNode()
    {
    }
    public EmjoiNode(String tag, String content)
    {
        this.tag = tag;
        this.content = content;
    }
    public static final String EMJOI_TYPE = "emoji";
    public static final String TEXT_TYPE = "text";
    
    public String getType()
    {
        return tag;
    }
    
    public void setType(String tag)
    {
        this.tag = tag;
    }
    
    public String getContent()
    {
        return content;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
    private String tag;
    private String content;
}
