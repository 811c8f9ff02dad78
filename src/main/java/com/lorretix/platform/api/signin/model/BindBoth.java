package com.lorretix.platform.api.signin.model;

import java.io.Serializable;

/**
 * 爸爸妈妈绑定的结果
 */
public class BindBoth implements Serializable {
    public String mom_user_id = "";
    public String father_user_id = "";
    public String image_url = "";
    public BindUser bindUser;
}
