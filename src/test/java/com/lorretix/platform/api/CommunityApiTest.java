package com.lorretix.platform.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorretix.R;
import com.lorretix.platform.api.gang.MyGangApi;
import com.lorretix.platform.api.gang.QuitGangApi;
import com.lorretix.platform.api.gang.model.MoreGroupBean;
import com.lorretix.platform.api.mobile_community_index.GetCompetorApi;
import com.lorretix.platform.api.mobile_community_index.SetCompetitorApi;
import com.lorretix.platform.api.mobile_community_manager.DelTopicApi;
import com.lorretix.platform.api.mobile_search.SearchKnowledge;
import com.lorretix.platform.api.mobile_search.SearchTieZi;
import com.lorretix.platform.api.muser.TopicPost;
import com.lorretix.platform.api.replytopic.TopicReplyApi;
import com.lorretix.platform.api.topicdetail.TopicDetailApi;
import com.lorretix.platform.api.topicdetail.model.ImgNode;
import com.lorretix.platform.api.topicdetail.model.Node;
import com.lorretix.platform.api.topicdetail.model.TextNode;
import com.lorretix.platform.api.topiclist.TopicListApi;
import com.lorretix.platform.api.topiclist.db.dao.TopicListDbManager;
import com.lorretix.platform.api.topiclist.model.NewTopicListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** API groups A1-A7: topics, topic detail, posting, moderation, gangs, competitor products, search. */
@RunWith(RobolectricTestRunner.class)
public class CommunityApiTest extends ApiCase {

    @Test
    public void topicListMarksTopicsReadInTheLocalCache() throws Exception {
        TopicListDbManager.getInstance(ctx).doBrowseRecord(5, 11);
        ok("/api/mobile_community/get_group_discuz_list", "{\"top_count\":1,\"group_info\":{\"group_id\":\"5\",\"group_name\":\"G\"},"
                + "\"list\":[{\"id\":\"11\",\"title\":\"T1\",\"is_top\":\"1\",\"photo_list\":[{\"small\":{\"url\":\"s\"},\"large\":{\"url\":\"l\"}}]},"
                + "{\"id\":\"12\",\"title\":\"T2\",\"is_top\":\"0\",\"fresh_reply_list\":[{\"reply_id\":\"r\",\"user_nickname\":\"Bo\"}]}]}");
        TopicListApi api = new TopicListApi(ctx, "LS", "5", 2, "create_ts", "0", "1", "1", null, "9");
        assertTrue(get(api));
        Map<String, String> p = request("/get_group_discuz_list").params();
        assertEquals("5 create_ts 2 9", p.get("group_id") + " " + p.get("orderby") + " " + p.get("page") + " " + p.get("province_id"));
        assertFalse(p.containsKey("birthday"));
        assertEquals("G", api.getGroupBean().group_name);
        List<NewTopicListBean> list = api.getTotalBean();
        assertTrue(list.get(0).isTopicHasRecord);
        assertFalse(list.get(1).isTopicHasRecord);
        assertEquals("1", list.get(0).is_zhiding_first);
        assertEquals("s l", list.get(0).photoUrl.get(0).small_url + " " + list.get(0).photoUrl.get(0).big_url);
        assertEquals("Bo", list.get(1).replyBeanList.get(0).username);
        // a later page without group_info still parses; the read mark uses the requested group
        ok("/api/mobile_community/get_group_discuz_list@page=3", "{\"list\":[{\"id\":\"11\",\"title\":\"T3\"}]}");
        TopicListApi later = new TopicListApi(ctx, "LS", "5", 3, "create_ts", "0", "1", "0", null, "9");
        assertTrue(get(later));
        assertEquals("T3", later.getTotalBean().get(0).title);
        assertTrue(later.getTotalBean().get(0).isTopicHasRecord);
    }

    @Test
    public void topicDetailFlattensTopicAndRepliesIntoNodes() throws Exception {
        ok("/api/mobile_community/get_topic_data", "{\"discussion\":{\"current_page\":\"1\",\"page_count\":\"3\",\"discussion_title\":\"Title\","
                + "\"user_info\":{\"author_enc_user_id\":\"a1\",\"author_name\":\"Ann\"},\"group_data\":{\"id\":5,\"title\":\"G\"},"
                + "\"discussion_content\":[{\"tag\":\"text\",\"text\":\"Hi \"},{\"tag\":\"a\",\"type\":\"url\",\"href\":\"http://x.example/\","
                + "\"content\":{\"tag\":\"text\",\"text\":\"link\"}},{\"tag\":\"img\",\"small_src\":\"s1\"}]},"
                + "\"reply_list\":[{\"reply_id\":\"r1\",\"floor\":\"2\",\"position\":\"1\",\"user_info\":{\"author_enc_user_id\":\"a1\"},"
                + "\"position_user\":{\"nickname\":\"Bo\",\"content\":\"q\"},\"reply_content\":[{\"tag\":\"text\",\"text\":\"Re\"}]}]}");
        TopicDetailApi api = new TopicDetailApi("LS", "77", 1, true, "Ann", null, "", "", true);
        assertTrue(get(api));
        Map<String, String> p = request("/get_topic_data").params();
        assertEquals("77 1 1 schema", p.get("topic_id") + " " + p.get("pg") + " " + p.get("b") + " " + p.get("fsrc"));
        List<String> tags = new ArrayList<>();
        for (Node n : api.getBean().nodeList) {
            tags.add(n.tag);
        }
        assertEquals(Arrays.asList("topic_header_tag", "text", "img", "topic_footer_tag", "reply_header", "text", "yinyong", "reply_footer"), tags);
        List<Node> nodes = api.getBean().nodeList;
        assertEquals("Hi <a href=\"http://x.example/\">link</a>", ((TextNode) nodes.get(1)).text);
        assertEquals("s1", ((ImgNode) nodes.get(2)).b_src);
        assertEquals("Hi link 0 5", nodes.get(0).node_content + " " + nodes.get(0).floor + " " + nodes.get(0).group_id);
        assertEquals("r1 2 Re", nodes.get(5).reply_id + " " + nodes.get(5).floor + " " + nodes.get(5).node_content);
        assertEquals("Title", api.getBean().discussion.discussion_title);
        assertEquals(1, api.getBean().photoBeanList.size());
        // a later page: every node of a reply (text, then image) carries its floor, id and author
        ok("/api/mobile_community/get_topic_data@pg=2", "{\"discussion\":{\"current_page\":\"2\"},\"reply_list\":[{\"reply_id\":\"r3\","
                + "\"floor\":\"5\",\"user_info\":{\"author_enc_user_id\":\"b2\",\"author_name\":\"Bo\"},"
                + "\"reply_content\":[{\"tag\":\"text\",\"text\":\"Look\"},{\"tag\":\"img\",\"small_src\":\"s3\"}]}]}");
        TopicDetailApi page2 = new TopicDetailApi("LS", "77", 2, true, "Ann", null, "", "", true);
        assertTrue(get(page2));
        List<Node> replyNodes = page2.getBean().nodeList;
        assertEquals("text img", replyNodes.get(1).tag + " " + replyNodes.get(2).tag);
        for (Node n : replyNodes.subList(1, 3)) {
            assertEquals(n.tag, "r3 5 Bo b2", n.reply_id + " " + n.floor + " " + n.author_name + " " + n.author_id);
        }
    }

    @Test
    public void postAndPhotoReplyAndIllegalContent() throws Exception {
        ok("/api/mobile_community/create_discussion", "{\"share_url\":\"http://s.example/99\",\"discuz_id\":\"99\"}");
        TopicPost post = new TopicPost("LS", "5", "T", "C", "[12,34]", "0", "", "", "", "");
        assertTrue(post(post));
        Map<String, String> p = request("/create_discussion").params();
        assertEquals("12,34 0 T", p.get("photo_id") + " " + p.get("is_ask_expert") + " " + p.get("title"));
        assertEquals("99 http://s.example/99", post.getPost().id + " " + post.getPost().url);

        answer(UPLOAD, "/api/mobile_community/new_create_photo_reply", "{\"status\":\"success\",\"data\":{}}");
        TopicReplyApi reply = new TopicReplyApi("LS", "99", "0", "1", "Re",
                new ArrayList<>(Arrays.asList(file("a.jpg", "AAA").getPath(), file("b.jpg", "BBB").getPath())));
        assertTrue(post(reply));
        StandInServer.Recorded r = request("/new_create_photo_reply");
        assertEquals(UPLOAD, r.host);
        Map<String, List<String>> parts = parts(r);
        assertEquals(Arrays.asList("1"), parts.get("with_photo"));
        assertEquals(Arrays.asList("Re"), parts.get("content"));
        assertEquals(Arrays.asList("a.jpg:AAA"), parts.get("upload_file[0]"));
        assertEquals(Arrays.asList("b.jpg:BBB"), parts.get("upload_file[1]"));

        answer("/api/mobile_community/create_discussion@title=Bad", "{\"status\":\"请不要发布违规内容\"}");
        TopicPost bad = new TopicPost("LS", "5", "Bad", "C", "0", "0", "", "", "", "");
        assertFalse(post(bad));
        assertFailed(bad, "请不要发布违规内容", ctx.getString(R.string.content_illegal));
    }

    @Test
    public void moderationSendsTheTopicAndForbiddenFails() throws Exception {
        ok("/api/mobile_community_manager/delete_topic", "{}");
        assertTrue(post(new DelTopicApi("LS", "77", "5", "1")));
        Map<String, String> p = request("/delete_topic").params();
        assertEquals("LS 77 5 1", p.get("login_string") + " " + p.get("topic_id") + " " + p.get("group_id") + " " + p.get("delete_type"));
        answer("/api/mobile_community_manager/delete_topic@topic_id=78", "{\"status\":\"forbidden\",\"message\":\"\"}");
        DelTopicApi denied = new DelTopicApi("LS", "78", "5", "1");
        assertFalse(post(denied));
        assertFailed(denied, "forbidden", ctx.getString(R.string.forbidden));
    }

    @Test
    public void gangListParsesGroupsAndOwnerCannotQuit() throws Exception {
        ok("/api/mobile_community/user_group_list_all", "{\"page_count\":\"2\",\"navigation\":[{\"type_name\":\"City\",\"id\":\"3\"}],"
                + "\"recommend\":{\"topic_id\":\"8\",\"nickname\":\"Ann\"},\"group_list\":[{\"id\":\"5\",\"title\":\"G\",\"recommand_reason\":\"near\","
                + "\"topic_list\":[{\"id\":\"11\",\"title\":\"T\",\"is_pic\":1}]},{\"id\":\"6\",\"title\":\"H\"}]}");
        MyGangApi gangs = new MyGangApi("LS", "3", "2");
        assertTrue(get(gangs));
        Map<String, String> p = request("/user_group_list_all").params();
        assertEquals("3 2 2 20", p.get("class_id") + " " + p.get("page") + " " + p.get("pg") + " " + p.get("limit"));
        assertEquals(Arrays.asList("City"), gangs.getGroupBeanList().beanName);
        assertEquals("Ann 8", gangs.getGroupBeanList().recommend.nick_name + " " + gangs.getGroupBeanList().recommend.topic_id);
        MoreGroupBean g = gangs.getGroupBeanList().bean.get(0);
        assertEquals("G near 0 1", g.title + " " + g.context + " " + g.is_default_joined + " " + g.topicBean.get(0).hasPic);
        assertEquals(2, gangs.getGroupBeanList().bean.size());
        answer("/api/mobile_community/quit_group", "{\"status\":\"owner_cannot_quit\"}");
        QuitGangApi quit = new QuitGangApi("LS", "5", "0");
        assertFalse(post(quit));
        assertFailed(quit, "owner_cannot_quit", ctx.getString(R.string.owner_cannot_quit));
    }

    @Test
    public void competitorListAndAdd() throws Exception {
        ok("/api/mobile_community_index/get_competitor_list", "{\"list\":[{\"id\":\"1\",\"name\":\"Other\",\"flag\":\"com.other.example\"}]}");
        GetCompetorApi list = new GetCompetorApi();
        assertTrue(get(list));
        assertEquals("1 Other com.other.example", list.mList.get(0).id + " " + list.mList.get(0).name + " " + list.mList.get(0).packagename);
        ok("/api/mobile_community_index/add_competitor_product", "{}");
        assertTrue(post(new SetCompetitorApi("1,2", "LS")));
        assertEquals("1,2", request("/add_competitor_product").param("id_str"));
    }

    @Test
    public void searchTopicsInAGroupAndKnowledgeWithHighlights() throws Exception {
        ok("/api/mobile_search/search_topic", "{\"total\":41,\"list\":[{\"id\":\"11\",\"title\":\"Milk\",\"group_id\":\"5\"}]}");
        SearchTieZi topics = new SearchTieZi("milk", "2", "5");
        assertTrue(get(topics));
        Map<String, String> p = request("/search_topic").params();
        assertEquals("milk 2 5", p.get("q") + " " + p.get("pg") + " " + p.get("group_id"));
        assertEquals(41, topics.getTotal());
        assertEquals("Milk 5", topics.getTopicList().get(0).title + " " + topics.getTopicList().get(0).group_id);
        ok("/api/mobile_search/search_knowledge", "{\"list\":[{\"id\":\"3\",\"title\":\"Milk\",\"class\":{\"type_name\":\"Food\"},"
                + "\"title_hl\":[{\"tag\":\"em\",\"text\":\"Mi\"}],\"content_hl\":[{\"tag\":\"\",\"text\":\"lk\"}]}]}");
        SearchKnowledge knowledge = new SearchKnowledge("1", "mi");
        assertTrue(get(knowledge));
        assertEquals("3 Food em:Mi lk", knowledge.getList().get(0).knowlegde_id + " " + knowledge.getList().get(0).type + " "
                + knowledge.getList().get(0).lhbeanList.get(0).key + ":" + knowledge.getList().get(0).lhbeanList.get(0).value + " "
                + knowledge.getList().get(0).lhcontentList.get(0).value);
    }
}
