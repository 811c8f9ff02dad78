package com.lorretix.platform.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorretix.R;
import com.lorretix.platform.api.mobile_follow.FollowUser;
import com.lorretix.platform.api.mobile_follow.GetFollowList;
import com.lorretix.platform.api.muser.GetUserInfo;
import com.lorretix.platform.api.muser.Login;
import com.lorretix.platform.api.muser.ModifyAvatar;
import com.lorretix.platform.api.muser.model.User;
import com.lorretix.platform.api.session_message.GetUserNoticeList;
import com.lorretix.platform.api.session_message.UnReadMessage;
import com.lorretix.platform.api.session_message.UserList;
import com.lorretix.platform.api.session_message.model.TopicComment;
import com.lorretix.platform.api.session_message.model.TopicReply;
import com.lorretix.platform.api.signin.CommitCodeApi;
import com.lorretix.platform.api.signin.SignInAndAddLuckyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** API groups A8-A11: account and profile, follow/fans, sign-in and father bind, session messages. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest extends ApiCase {

    @Test
    public void loginAvatarUploadAndWrongPassword() throws Exception {
        answer("/api/muser/login", "{\"status\":\"user_forbidden\",\"message\":\"limited\",\"data\":{\"login_string\":\"LS9\","
                + "\"user_info\":{\"nickname\":\"Ann\",\"enc_user_id\":\"u1\",\"watch_bluetooth_mac\":\"AA\"}}}");
        Login login = new Login("a@b.example", "", "pw", null);
        assertTrue(post(login));
        Map<String, String> p = request("/api/muser/login").params();
        assertEquals("a@b.example pw", p.get("email") + " " + p.get("password"));
        assertFalse(p.containsKey("father_login_string"));
        User u = login.getUser();
        assertEquals("LS9 Ann u1 true", u.login_string + " " + u.nickname + " " + u.enc_user_id + " " + u.is_bind);
        assertEquals("limited", login.getStatusMessage());

        answer(UPLOAD, "/api/muser/modify_avatar", "{\"status\":\"success\",\"data\":{\"url\":\"http://img.example/a.jpg\"}}");
        ModifyAvatar avatar = new ModifyAvatar("LS9", file("me.jpg", "IMG").getPath());
        assertTrue(post(avatar));
        StandInServer.Recorded r = request("/api/muser/modify_avatar");
        assertEquals(UPLOAD, r.host);
        Map<String, List<String>> parts = parts(r);
        assertEquals(Arrays.asList("LS9"), parts.get("login_string"));
        assertEquals(Arrays.asList("me.jpg:IMG"), parts.get("upload_file"));
        assertTrue(parts.get("session_id").get(0).matches("[0-9a-f]{32}"));
        assertEquals("http://img.example/a.jpg", avatar.url);

        answer("/api/muser/login@password=bad", "{\"status\":\"wrong_email_or_password\",\"message\":\"\"}");
        Login wrong = new Login("a@b.example", "", "bad", null);
        assertFalse(post(wrong));
        assertFailed(wrong, "wrong_email_or_password", ctx.getString(R.string.wrong_email_or_password));
    }

    @Test
    public void profileWithoutUnreadPhotosOrBindParses() throws Exception {
        ok("/api/muser/get_user_info", "{\"nickname\":\"Ann\",\"point\":\"7\",\"hospital\":{\"hospital_name\":\"H1\"}}");
        GetUserInfo info = new GetUserInfo("LS", "u1");
        assertTrue(get(info));
        assertEquals("u1", request("/get_user_info").param("enc_user_id"));
        assertEquals("Ann 7 H1", info.userinfobean.nickname + " " + info.userinfobean.point + " " + info.userinfobean.hospital.hospital_name);
        assertTrue(info.userinfobean.photoList.isEmpty());
    }

    @Test
    public void followingAndFansListsAndFollow() throws Exception {
        ok("/api/mobile_follow/get_following_list", "{\"user_list\":[{\"enc_user_id\":\"u2\",\"nickname\":\"Bo\",\"follow_status\":\"1\"}]}");
        ok("/api/mobile_follow/get_followed_list", "{\"user_list\":[]}");
        GetFollowList following = new GetFollowList("LS", "u1", 2, true);
        assertTrue(get(following));
        assertEquals("u2 Bo 1", following.getList().get(0).id + " " + following.getList().get(0).nickName + " " + following.getList().get(0).follow_status);
        assertEquals("u1 2", request("/get_following_list").param("enc_user_id") + " " + request("/get_following_list").param("pg"));
        GetFollowList fans = new GetFollowList("LS", "u1", 1, false);
        assertTrue(get(fans));
        assertTrue(fans.getList().isEmpty());
        request("/get_followed_list");
        ok("/api/mobile_follow/follow_user", "{\"follow_status\":\"2\"}");
        FollowUser follow = new FollowUser("LS", "u2");
        assertTrue(post(follow));
        assertEquals("u2", request("/follow_user").param("f_uid"));
        assertEquals("2", follow.getFollowStatus());
    }

    @Test
    public void checkInAndFatherBindAndInvalidCode() throws Exception {
        ok("/api/yunqi_mobile/checkin", "\"{\\\"result\\\":\\\"ok\\\",\\\"activity_number\\\":\\\"3\\\"}\"");
        SignInAndAddLuckyApi checkin = new SignInAndAddLuckyApi("LS");
        assertTrue(post(checkin));
        assertEquals("ok 3 null", checkin.result + " " + checkin.activity_num + " " + checkin.extra_yunqi_str);
        ok("/api/mobile_father/bind", "{\"mom_user_id\":\"m1\",\"father_user_id\":\"f1\",\"user_info\":{\"nickname\":\"Mum\",\"baby_name\":\"Kid\"}}");
        CommitCodeApi bind = new CommitCodeApi("C0DE", "LS");
        assertTrue(post(bind));
        assertEquals("C0DE", request("/mobile_father/bind").param("code"));
        assertEquals("m1 f1 Mum Kid", bind.status.mom_user_id + " " + bind.status.father_user_id + " "
                + bind.status.bindUser.nickname + " " + bind.status.bindUser.baby_name);
        answer("/api/mobile_father/bind@code=BAD", "{\"status\":\"father_edition_invalid_code\"}");
        CommitCodeApi invalid = new CommitCodeApi("BAD", "LS");
        assertFalse(post(invalid));
        assertFailed(invalid, "father_edition_invalid_code", ctx.getString(R.string.invitation_invalid));
    }

    @Test
    public void noticesAndConversationsAndNotLoggedIn() throws Exception {
        ok("/api/session_message/get_user_notice_list", "{\"total\":3,\"notice_list\":[{\"type\":1,\"topic_id\":\"7\",\"reply_content\":\"Re\"},"
                + "{\"type\":2,\"comment_content\":\"Nice\"},{\"type\":3,\"praize_count\":\"4\"}]}");
        GetUserNoticeList notices = new GetUserNoticeList("LS", 2);
        assertTrue(get(notices));
        Map<String, String> p = request("/get_user_notice_list").params();
        assertEquals("2 40 20", p.get("page") + " " + p.get("start") + " " + p.get("limit"));
        assertEquals(3, notices.totalSize);
        assertEquals("7 Re", ((TopicReply) notices.list.get(0).data).topic_id + " " + ((TopicReply) notices.list.get(0).data).reply_content);
        assertEquals("Nice", ((TopicComment) notices.list.get(1).data).comment_content);
        assertEquals(3, notices.list.get(2).type);
        ok("/api/session_message/user_list", "{\"list\":[{\"user_encode_id\":\"u2\",\"unread_count\":2},{\"user_encode_id\":\"u3\",\"unread_count\":3}]}");
        UserList users = new UserList("LS");
        assertTrue(get(users));
        assertEquals(5, users.messageNum);
        assertEquals("u3", users.getDataList().get(1).user_encode_id);
        answer("/api/session_message/get_user_unread_message_count", "{\"status\":\"nonLogin\"}");
        UnReadMessage unread = new UnReadMessage("OLD");
        assertFalse(post(unread));
        assertTrue(unread.isNonLogin());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
