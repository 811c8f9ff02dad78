/*
 * Describes one item placed on a page: box edges and size, a type, special and product ids, a
 * title, image data and two prices. The edge, size and image size values are kept as the strings
 * they were set with and turned into float through StrParseUtil.parseFloat on every getter call,
 * so no parsed value is cached. Only the int fields have setters here; the string fields have
 * getters only.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.util.StrParseUtil;

public class PageItem {
    private int x;

    private int y;

    private String type;

    /**
     * Stored as text; read them through the float getters below rather than as raw strings.
     */
    private String   left;
    private String top;
    private String bottom;
    private String right;
    private String   width;
    private String   height;

    /**
     * 主专题id
     */
    private String specialId;

    /**
     * 商品id
     */
    private String productId;



    private String title;

    private String imgUrl;
    private String imgHeight;
    private String defaultImgH;
    private String defaultImgW;

    private String price;

    private String oldPrice;

    private int line;
    private int w;
    private int h;

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public String getType() {
        return type;
    }

    /**
     * Every float getter follows this pattern: the text field goes to StrParseUtil.parseFloat on
     * each call, and whatever that returns for null or bad text is what callers see.
     */
    public float getLeft() {
        return StrParseUtil.parseFloat(left);
    }

    public float getTop() {
        return StrParseUtil.parseFloat(top);
    }

    public float getBottom() {
        return StrParseUtil.parseFloat(bottom);
    }

    public float getRight() {
        return StrParseUtil.parseFloat(right);
    }

    public float getWidth() {
        return StrParseUtil.parseFloat(width);
    }

    public float getHeight() {
        return StrParseUtil.parseFloat(height);
    }

    public String getSpecialId() {
        return specialId;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public float getImgHeight() {
        return StrParseUtil.parseFloat(imgHeight);
    }
    public float getDefaultImgH() {
        return StrParseUtil.parseFloat(defaultImgH);
    }
    public float getDefaultImgW() {
        return StrParseUtil.parseFloat(defaultImgW);
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

}
