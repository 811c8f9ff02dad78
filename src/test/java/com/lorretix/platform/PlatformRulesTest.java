package com.lorretix.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.ApiCase;
import com.lorretix.platform.api.ApiCommonParams;
import com.lorretix.platform.api.ad.GetAd;
import com.lorretix.platform.api.gang.HotTopicApi;
import com.lorretix.platform.api.gang.JoinGangApi;
import com.lorretix.platform.api.mobile_knowledge.model.Knowledge;
import com.lorretix.platform.listener.ApiListener;
import com.lorretix.platform.util.ProfileUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandInServer;

/** The platform's own rules that need no screen: how requests are built, and a model through a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class PlatformRulesTest extends ApiCase {

    private static final String JOIN = "/api/mobile_community/join_group";

    @Test
    public void postAddsClientQueryAndCommonParamsGetSendsParamsAsQuery() throws Exception {
        ok(JOIN, "{}");
        ApiCommonParams.setClientBabyStatus(2);
        ApiCommonParams.setLocation(31.5, 121.25);
        try {
            assertTrue(post(new JoinGangApi("", "5")));
            assertTrue(get(new JoinGangApi("LS", "6")));
        } finally {
            ApiCommonParams.setClientBabyStatus(ProfileUtil.CLIENT_BABY_STATUS_NONE);
        }
        StandInServer.Recorded p = server.requests(JOIN).get(0);
        assertEquals("POST " + API, p.method + " " + p.host);
        // version is the app's versionName, app_id the assets' appid
        assertEquals("client_type=android&version=1.0&app_id=lorretix", p.query);
        Map<String, String> form = p.params();
        assertEquals("5", form.get("group_id"));
        assertEquals("2", form.get("client_baby_status"));
        assertEquals("31.5", form.get("lat"));
        assertEquals("121.25", form.get("lon"));
        assertFalse(form.containsKey("login_string"));
        StandInServer.Recorded g = server.requests(JOIN).get(1);
        assertEquals("GET", g.method);
        assertEquals("", g.body());
        assertEquals("6", g.param("group_id"));
        assertEquals("LS", g.param("login_string"));
        assertEquals("2", g.param("client_baby_status"));
        assertNull(g.param("client_type"));
    }

    @Test
    public void commonParamsLeaveTheValuesACallSetItself() throws Exception {
        ok("/api/mobile_community_index/get_discuz_list", "{\"list\":[]}");
        ok("/api/ad/show", "{\"ad\":{}}");
        ApiCommonParams.setLocation(1.5, 2.5);
        assertTrue(post(new HotTopicApi(ctx, "LS", 1, null, 2)));
        assertTrue(get(new GetAd("LS", "welcome", "31.23", "121.47")));
        Map<String, String> hot = request("/get_discuz_list").params();
        // the status is the call's own, the location the common one
        assertEquals("2 1.5 2.5", hot.get("client_baby_status") + " " + hot.get("lat") + " " + hot.get("lon"));
        StandInServer.Recorded ad = request("/api/ad/show");
        assertEquals("31.23 121.47", ad.param("lat") + " " + ad.param("lon"));
    }

    @Test
    public void syncPostCallsBackBeforeItReturns() throws Exception {
        ok(JOIN, "{}");
        Boolean[] result = new Boolean[1];
        new JoinGangApi("LS", "5").syncPost(ctx, false, null, true, false, new ApiListener() {
            @Override
            public void failure(ApiBase api) {
                result[0] = false;
            }

            @Override
            public void success(ApiBase api) {
                result[0] = true;
            }
        });
        assertEquals(Boolean.TRUE, result[0]);
        assertEquals("5", request(JOIN).param("group_id"));
    }

    @Test
    public void knowledgeKeepsItsValuesThroughAParcelAndBuildsItsPageUrl() throws Exception {
        Knowledge k = Knowledge.parse(new JSONObject("{\"id\":7,\"title\":\"T\",\"day_num\":30,\"thumb\":\"[{\\\"big_src\\\":\\\"b.jpg\\\"}]\"}"));
        k.setFavorite(true);
        Parcel p = Parcel.obtain();
        k.writeToParcel(p, 0);
        p.setDataPosition(0);
        Knowledge back = Knowledge.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals(7, back.getId());
        assertEquals("T", back.getTitle());
        assertEquals(30, back.getDayNum());
        assertEquals("b.jpg", back.getImagesBig().get(0).big_src);
        assertTrue(back.isFavorite());
        assertFalse(back.hasGetFavorite());
        assertEquals("http://m.platform.example/knowledge/detail?id=7&lorretix-app-version=1.0", back.getUrl());
    }
}
