// Stand-in for the Umeng feedback SDK's UserInfo: contact and remark fields sent along with feedback.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {

    private Map<String, String> mContact;
    private Map<String, String> mRemark;

    public Map<String, String> getContact() {
        return mContact;
    }

    public void setContact(Map<String, String> contact) {
        mContact = contact;
    }

    public Map<String, String> getRemark() {
        return mRemark;
    }

    public void setRemark(Map<String, String> remark) {
        mRemark = remark;
    }
}
