package com.lorretix.platform.api.signin.model;

import java.io.Serializable;

/**
 * 绑定状态、分享编码和分享图片地址
 */
public class BindStatus implements Serializable {
    private String bindStatus = "";
    private String code = "";
    private String imageUrl = "";

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
