package com.lorretix.platform.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorretix.R;
import com.lorretix.platform.api.babybox.Create;
import com.lorretix.platform.api.flashsale.FlashSale;
import com.lorretix.platform.api.hospital.SearchSimple;
import com.lorretix.platform.api.hospital.SetHospital;
import com.lorretix.platform.api.mobile_appeal.ComplaintApi;
import com.lorretix.platform.api.mobile_baby_look.GetMoreList;
import com.lorretix.platform.api.mobile_baby_look.GetRecommendVedioApi;
import com.lorretix.platform.api.mobile_knowledge.CollectStatus;
import com.lorretix.platform.api.mobile_knowledge.SyncKnowledge;
import com.lorretix.platform.api.mobile_knowledge.model.Knowledge;
import com.lorretix.platform.api.mobile_knowledge.model.KnowledgeCategory;
import com.lorretix.platform.api.mobile_mood.CreateMood;
import com.lorretix.platform.api.mobile_mood.MoodTimeAxis;
import com.lorretix.platform.api.mobile_other.GetToolList;
import com.lorretix.platform.api.mobile_recommend.GetRecommendList;
import com.lorretix.platform.api.mobile_recommend.model.Recommend;
import com.lorretix.platform.api.mobile_recommend_goods.GoodsRecommend;
import com.lorretix.platform.api.mobile_sepcialist.SpecialistQuestionApi;
import com.lorretix.platform.api.mobile_upgrade.AddPregnancyValue;
import com.lorretix.platform.api.mobile_watch.Bind;
import com.lorretix.platform.api.mobile_watch.GetReportWalk;
import com.lorretix.platform.api.mobile_watch.GetReportWeight;
import com.lorretix.platform.api.mobile_watch.model.Walk;
import com.lorretix.platform.api.mobile_watch.model.Weight;
import com.lorretix.platform.api.moblie_home_tools.HomeToolsApi;
import com.lorretix.platform.api.moblie_home_tools.model.HomeAptoticModel;
import com.lorretix.platform.api.topiclist.db.dao.TopicListDbManager;
import com.lorretix.platform.api.yunqi_mobile.GetWidgetInfo;
import com.lorretix.platform.api.yunqi_mobile.MusicCategoryList;
import com.lorretix.platform.api.yunqi_mobile.MusicList;
import com.lorretix.platform.api.yunqi_mobile.model.Album;
import com.lorretix.platform.api.yunqi_mobile.model.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** API groups A12-A20: watch, hospital and experts, knowledge, mood, music box, videos, tools, recommendations, one-offs. */
@RunWith(RobolectricTestRunner.class)
public class ServiceApiTest extends ApiCase {

    @Test
    public void watchReportsShareOnePathByTypeAndBoundWatchFails() throws Exception {
        ok("/api/mobile_watch/get_report@type=walk", "{\"img\":\"B64\",\"list\":[{\"date\":\"05-01\",\"step_percent\":0.5,\"step_actual\":5000,\"step_total\":10000}]}");
        ok("/api/mobile_watch/get_report@type=weight", "{\"weight\":{\"curr_weight\":60.5,\"gap_weight\":5.5},"
                + "\"list\":[{\"date\":\"05-02\",\"curr_height\":162,\"week\":20},{\"date\":\"05-03\"}]}");
        GetReportWalk walk = new GetReportWalk("LS", "2024-05");
        assertTrue(get(walk));
        Walk w = walk.getWalkImgList().mWalkListCollections.get(0);
        assertEquals("05-01 5000/10000 0.5 B64", w.date + " " + w.step_actual + "/" + w.step_total + " " + w.step_percent + " " + walk.getWalkImgList().reportBase64);
        GetReportWeight weight = new GetReportWeight("LS", "2024-05");
        assertTrue(get(weight));
        Weight t = weight.getWeightImgList().mWeightCollections.get(0);
        assertEquals("05-02 162.0 20 60.5 5.5", t.date + " " + t.curr_height + " " + t.week + " " + t.tiZhongLabel.curr_weight + " " + t.tiZhongLabel.gap_weight);
        assertEquals(2, weight.getWeightImgList().mWeightCollections.size());
        assertEquals("2024-05", server.requests("/get_report").get(1).param("date_month"));
        answer("/api/mobile_watch/bind", "{\"status\":\"watch_has_bound\"}");
        Bind bind = new Bind("LS", "AA:BB");
        assertFalse(post(bind));
        assertEquals("AA:BB", request("/mobile_watch/bind").param("bluetooth_mac"));
        assertFailed(bind, "watch_has_bound", ctx.getString(R.string.watch_has_bound));
    }

    @Test
    public void hospitalSearchSetAndExpertQuestions() throws Exception {
        ok("/api/hospital/search_simple", "{\"list\":[{\"hospital_id\":\"h1\",\"hospital_name\":\"City\",\"group_id\":\"9\"}]}");
        SearchSimple search = new SearchSimple("city", "1", null);
        assertTrue(get(search));
        Map<String, String> p = request("/search_simple").params();
        assertEquals("city 1 0 70", p.get("key") + " " + p.get("province_id") + " " + p.get("start") + " " + p.get("limit"));
        assertFalse(p.containsKey("city_id"));
        assertEquals("h1 City 9", search.getDataList().get(0).hospital_id + " " + search.getDataList().get(0).hospital_name + " " + search.getDataList().get(0).group_id);
        ok("/api/hospital/set_hospital", "{\"hospital_id\":\"h2\",\"hospital_name\":\"New\",\"group_id\":\"10\"}");
        SetHospital set = new SetHospital("LS", "", "New", "021");
        assertTrue(post(set));
        assertFalse(request("/set_hospital").params().containsKey("hospital_id"));
        assertEquals("h2 New", set.getData().hospital_id + " " + set.getData().hospital_name);
        TopicListDbManager.getInstance(ctx).doBrowseRecord(9, 21);
        ok("/api/mobile_expert_group/get_discuz_list", "{\"group_info\":{\"group_id\":\"9\",\"group_name\":\"Experts\"},"
                + "\"author_list\":{\"tip\":\"Ask\",\"list\":[{\"author_name\":\"Dr\"}]},\"list\":[{\"id\":\"21\",\"title\":\"Q\"},{\"id\":\"22\"}]}");
        SpecialistQuestionApi experts = new SpecialistQuestionApi(ctx, 2, 10);
        assertTrue(get(experts));
        assertEquals("Experts Ask Dr", experts.model.group_name + " " + experts.tip + " " + experts.scrollList.get(0).author_name);
        assertEquals("9 true false", experts.mList.get(0).group_id + " " + experts.mList.get(0).isTopicHasRecord + " " + experts.mList.get(1).isTopicHasRecord);
    }

    @Test
    public void knowledgeSyncFlattensCategoriesAndCollectStatus() throws Exception {
        ok("/api/mobile_knowledge2014/sync_knowledge_v3", "{\"update_ts\":\"200\",\"knowledge_list\":[{\"id\":7,\"title\":\"Milk\",\"day_num\":30}],"
                + "\"category_list\":[{\"id\":5,\"category_name\":\"Food\",\"child\":[{\"id\":7,\"category_name\":\"Milk\",\"sort\":2,\"status\":1}]},"
                + "{\"id\":6,\"category_name\":\"Sleep\",\"child\":[]}]}");
        SyncKnowledge sync = new SyncKnowledge("100");
        assertTrue(get(sync));
        assertEquals("100", request("/sync_knowledge_v3").param("update_ts"));
        assertEquals("200", sync.getUpdateTs());
        Knowledge k = (Knowledge) sync.getMap().get("knowledge").get(0);
        assertEquals("7 Milk 30", k.getId() + " " + k.getTitle() + " " + k.getDayNum());
        List<String> cats = new ArrayList<>();
        for (Object o : sync.getMap().get("category")) {
            KnowledgeCategory c = (KnowledgeCategory) o;
            cats.add(c.getId() + ":" + c.getParentID() + ":" + c.getCategory());
        }
        assertEquals(Arrays.asList("5:0:Food", "7:5:Milk", "6:0:Sleep"), cats);
        ok("/api/mobile_knowledge2014/collect_status", "{\"is_favorite\":1}");
        CollectStatus status = new CollectStatus("LS", 7);
        assertTrue(post(status));
        assertEquals("7", request("/collect_status").param("knowledge_id"));
        assertTrue(status.isFavorite());
    }

    @Test
    public void moodWithPhotoGoesToTheUploadHostAndTimeAxisGroupsByDay() throws Exception {
        answer(UPLOAD, "/api/mobile_mood/create_mood", "{\"status\":\"success\",\"data\":{\"mood_id\":4,\"text\":\"Sunny\","
                + "\"img_small\":\"s.jpg\",\"img_middle\":\"\",\"img_big\":\"b.jpg\"}}");
        CreateMood create = new CreateMood("LS", 1700000000L, "Sunny", "no", file("m.jpg", "PIC").getPath());
        assertTrue(post(create));
        StandInServer.Recorded r = request("/mobile_mood/create_mood");
        assertEquals(UPLOAD, r.host);
        Map<String, List<String>> parts = parts(r);
        assertEquals(Arrays.asList("1700000000"), parts.get("publish_ts"));
        assertEquals(Arrays.asList("m.jpg:PIC"), parts.get("upload_file"));
        assertEquals("4 Sunny [s.jpg] [] [b.jpg]", create.getMood().mood_id + " " + create.getMood().text + " " + create.getMood().moodPicsSmall
                + " " + create.getMood().moodPicsMiddle + " " + create.getMood().moodPicsBig);
        ok("/api/mobile_mood/mood_time_axis", "{\"is_publish\":\"1\",\"last_ts\":99,\"list\":[{\"date\":\"05-01\",\"mood_list\":[{\"mood_id\":1},{\"mood_id\":2}]}]}");
        MoodTimeAxis axis = new MoodTimeAxis("LS", "u1", 0);
        assertTrue(get(axis));
        assertEquals("1 99 2 05-01", axis.getIsPublish() + " " + axis.getLastTs() + " " + axis.getMap().get("05-01").size() + " "
                + axis.getMap().get("05-01").get(1).date);
    }

    @Test
    public void musicCategoriesThenTracksInAlbumOrderAndWidgetInfo() throws Exception {
        ok("/api/yunqi_mobile/music_category_list", "{\"list\":[{\"category_id\":3,\"title\":\"Calm\",\"icon_url\":\"i.png\"}]}");
        MusicCategoryList categories = new MusicCategoryList("u1");
        assertTrue(get(categories));
        Album album = categories.list.get(0);
        assertEquals("3 Calm i.png", album.getId() + " " + album.getName() + " " + album.getImage());
        ok("/api/yunqi_mobile/music_list", "{\"list\":[{\"id\":31,\"num_album\":2},{\"id\":32,\"num_album\":1}]}");
        assertTrue(get(new MusicList(album)));
        assertEquals("3", request("/music_list").param("category_id"));
        List<Integer> ids = new ArrayList<>();
        for (Track t : album.getTracks()) {
            ids.add(t.getId());
        }
        assertEquals(Arrays.asList(32, 31), ids);
        ok("/api/yunqi_mobile/get_widget_info", "{\"baby_picture\":\"b.png\",\"mom_picture\":\"m.png\",\"message\":\"Week 20\"}");
        GetWidgetInfo widget = new GetWidgetInfo("1700000000", "1710000000");
        assertTrue(get(widget));
        assertEquals("1710000000", request("/get_widget_info").param("birthday_ts"));
        assertEquals("b.png m.png Week 20", widget.getWidget().baby_picture + " " + widget.getWidget().mom_picture + " " + widget.getWidget().message);
    }

    @Test
    public void babyVideoCategoriesAndRecommendations() throws Exception {
        ok("/api/mobile_baby_look/get_list", "{\"category_list\":[{\"id\":\"3\",\"name\":\"Songs\"}],"
                + "\"vedio_list\":[{\"id\":\"v1\",\"title\":\"Moon\",\"vedio_id\":\"p1\",\"cid\":\"3\"}]}");
        GetMoreList more = new GetMoreList("3", "1");
        assertTrue(get(more));
        assertEquals("3 1", request("/mobile_baby_look/get_list").param("cid") + " " + request("/mobile_baby_look/get_list").param("pg"));
        assertEquals("3 Songs", more.getCategoryList().get(0).getCateId() + " " + more.getCategoryList().get(0).getCateName());
        assertEquals("v1 Moon p1", more.getMediaList().get(0).getMediaId() + " " + more.getMediaList().get(0).getMediaTitle() + " "
                + more.getMediaList().get(0).getMediaPlayid());
        ok("/api/mobile_baby_look/get_recommend_list", "[{\"id\":\"v2\",\"title\":\"Sun\"}]");
        GetRecommendVedioApi rec = new GetRecommendVedioApi("v1", "3");
        assertTrue(get(rec));
        assertEquals("Sun", rec.getRecommendVedios().get(0).getMediaTitle());
    }

    @Test
    public void toolListKeepsShownTypesAndHomeToolsParseFixedModels() throws Exception {
        ok("/api/mobile_other/get_tool_list", "{\"tool_list\":[{\"type\":1,\"name\":\"Kick\"},{\"type\":4,\"name\":\"Hidden\"},{\"type\":15,\"name\":\"New\"}],"
                + "\"tool_type_list\":[{\"name\":\"All\"}]}");
        GetToolList tools = new GetToolList("LS", "2");
        assertTrue(get(tools));
        assertEquals("2", request("/get_tool_list").param("tool_type"));
        assertEquals(1, tools.mList.size());
        assertEquals("Kick", tools.mList.get(0).name);
        assertEquals(Arrays.asList("All"), tools.mKindList);
        ok("/api/service_index/get_models_6_0", "{\"fixed\":[{\"id\":\"1\",\"name\":\"Eat\",\"data\":{\"icon\":\"e.png\","
                + "\"category_list\":[{\"category_id\":\"8\",\"category_name\":\"Fruit\"}]}}]}");
        HomeToolsApi home = new HomeToolsApi(120, "", "1,2");
        assertTrue(get(home));
        Map<String, String> p = request("/get_models_6_0").params();
        assertEquals("120 1,2", p.get("day_num") + " " + p.get("fixed_ids"));
        assertFalse(p.containsKey("user_define_ids"));
        HomeAptoticModel m = HomeAptoticModel.getAptoticList(home.mJson).get(0);
        assertEquals("Eat e.png 8 Fruit", m.name + " " + m.data.eat_icon + " " + m.data.knowledges.get(0).getId() + " " + m.data.knowledges.get(0).getCategory());
    }

    @Test
    public void recommendedTopicsAndGoods() throws Exception {
        ok("/api/mobile_recommend/get_recommend_topic", "{\"recommend_list\":[{\"id\":4,\"date\":\"1700000000\",\"list\":[{\"id\":9,\"img\":\"i.png\",\"title\":\"Read\"}]}]}");
        GetRecommendList topics = new GetRecommendList("LS", 1600000000L, 2);
        assertTrue(get(topics));
        Map<String, String> p = request("/get_recommend_topic").params();
        assertEquals("1600000000 2", p.get("last_ts") + " " + p.get("baby_status"));
        Recommend r = topics.getList().get(0);
        assertEquals("4 1700000000000 9 Read i.png", r.getId() + " " + r.getDateTime() + " " + r.getList().get(0).getId() + " "
                + r.getList().get(0).getTitle() + " " + r.getList().get(0).getImgUrl());
        ok("/api/mobile_recommend/get_recommend_product", "{\"recommend_list\":[{\"id\":\"g1\",\"title\":\"Bottle\",\"price\":\"9.9\",\"url\":\"http://m.mall.example/g1\"}]}");
        GoodsRecommend goods = new GoodsRecommend("LS");
        assertTrue(get(goods));
        assertEquals("0 8", request("/get_recommend_product").param("start") + " " + request("/get_recommend_product").param("limit"));
        assertEquals("g1 Bottle 9.9", goods.getList().get(0).id + " " + goods.getList().get(0).title + " " + goods.getList().get(0).price);
    }

    @Test
    public void flashSaleOnTheMallHostAndOneOffCalls() throws Exception {
        answer("mall.platform.example", "/theme/get_new_count", "{\"status\":\"success\",\"data\":{\"new_ts\":\"5\",\"has_new_item\":\"1\"}}");
        FlashSale sale = new FlashSale("LS", "4");
        assertTrue(get(sale));
        assertEquals("4", request("/theme/get_new_count").param("last_ts"));
        assertEquals("5 1", sale.new_ts + " " + sale.has_new_item);
        answer("/api/mobile_upgrade/promo", "{\"status\":\"success\",\"message\":\"+10\"}");
        AddPregnancyValue promo = new AddPregnancyValue("LS");
        assertTrue(post(promo));
        assertEquals("+10", promo.msg);
        ok("/api/babybox/create", "{}");
        assertTrue(post(new Create("13800000000", "LS")));
        assertEquals("13800000000", request("/babybox/create").param("phone_number"));
        ok("/api/mobile_appeal/add_appeal", "{}");
        assertTrue(post(new ComplaintApi("123", "wrong ban", "u1")));
        Map<String, String> p = request("/add_appeal").params();
        assertEquals("123 wrong ban u1", p.get("qq") + " " + p.get("reason") + " " + p.get("user_id"));
    }
}
