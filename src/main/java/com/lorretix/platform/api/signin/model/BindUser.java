package com.lorretix.platform.api.signin.model;

import com.lorretix.platform.api.muser.model.User;

/**
 * 绑定成功后对方（爸爸/妈妈）的用户信息：User 的字段加上宝宝和关注信息
 */
public class BindUser extends User {
    public String baby_name = "";
    public String baby_sex = "";
    public String baby_age = "";
    public String baby_birthday = "";
    public String follow_count = "";
    public String fans_count = "";
    public String is_followed = "";
}
