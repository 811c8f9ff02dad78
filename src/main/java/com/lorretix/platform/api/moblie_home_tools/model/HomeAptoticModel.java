/*
 * Holds the fixed home page modules and turns a JSON string into a list of them. getAptoticList
 * walks the "fixed" array and copies each entry's top-level strings into a HomeAptoticModel. It
 * copies the entry's nested "data" object into that model's AptoticData, including
 * KnowledgeCategory entries built from "category_list". Any parse failure is caught, so callers
 * get the modules built before the failure instead of an exception.
 */
package com.lorretix.platform.api.moblie_home_tools.model;

import com.lorretix.platform.api.mobile_knowledge.model.KnowledgeCategory;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.Util;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页固定模块数据
 */
public class HomeAptoticModel {

    /**
     * 缓存路径
     */
    public static final String CACHE_PATH = BaseApplication.getContext().getCacheDir().getPath() + File.separator
            + "HomeAptoticModel";

    /**
     * ID
     */
    public String id = "";

    /**
     * 名称
     */
    public String name = "";

    /**
     * 状态
     */
    public String is_show = "";

    /**
     * 链接
     */
    public String url = "";

    /**
     * 图片
     */
    public String img = "";

    /**
     * 内容赋值类
     */
    public AptoticData data = new AptoticData();

    /**
     * One flat holder for the content of every module kind. Each field starts as an empty string,
     * or 0 for is_show_button, and optString also yields an empty string for absent keys. So a
     * field a module's data lacks ends up empty, never null.
     */
    public static class AptoticData {
        public String hot_keyword = "";
        public String eat_icon = "";
        public String cat_id = "";
        public String id = "";
        public String question_id = "";
        public String title = "";
        public String periods = "";
        public String user_id = "";
        public String ans_count = "";
        public String babyage = "";
        public String age = "";
        public String ask_url = "";
        public String images = "";
        public String cid = "";
        public String update_ts = "";
        public int is_show_button = 0;

        /**
         * Filled only from "category_list" during parsing, and starts empty for each new model.
         */
        public ArrayList<KnowledgeCategory> knowledges = new ArrayList<>();

        public String cname = "";
        public String nickname = "";

    }

    /**
     * 格式化固定数组
     */
    public static ArrayList<HomeAptoticModel> getAptoticList(String str) {
        ArrayList<HomeAptoticModel> list = new ArrayList<>();
        try {
            // A null or malformed str throws here and is caught below, so the method returns an
            // empty list.
            JSONObject obj = new JSONObject(str);

            // Without a "fixed" array, optJSONArray returns null and the length call below throws.
            // The catch turns that into an empty list as well.
            JSONArray aptoticArr = obj.optJSONArray("fixed");

            for (int i = 0; i < aptoticArr.length(); i++) {
                JSONObject aptoticObj = aptoticArr.optJSONObject(i);

                HomeAptoticModel model = new HomeAptoticModel();

                // The nested object is optional; without it the model keeps AptoticData's
                // defaults.
                JSONObject data = aptoticObj.optJSONObject("data");

                model.id = aptoticObj.optString("id");
                model.name = aptoticObj.optString("name");
                model.is_show = aptoticObj.optString("is_show");
                model.url = aptoticObj.optString("url");
                model.img = aptoticObj.optString("img");

                model.data.knowledges.clear();
                // 初始化并数据填充
                if (data != null) {
                    model.data.hot_keyword = data.optString("hot_keyword");
                    // The JSON key here is "icon", while the field it fills is eat_icon.
                    model.data.eat_icon = data.optString("icon");
                    model.data.cat_id = data.optString("cat_id");
                    model.data.id = data.optString("id");
                    model.data.question_id = data.optString("question_id");
                    model.data.title = data.optString("title");
                    model.data.periods = data.optString("periods");
                    model.data.user_id = data.optString("user_id");
                    model.data.ans_count = data.optString("ans_count");
                    model.data.babyage = data.optString("babyage");
                    model.data.age = data.optString("age");
                    model.data.ask_url = data.optString("ask_url");
                    model.data.images = data.optString("images");
                    // This is the only numeric field; a missing or non-numeric value becomes 0.
                    model.data.is_show_button = data.optInt("is_show_button", 0);
                    model.data.cid = data.optString("cid");
                    model.data.update_ts = data.optString("update_ts");
                    model.data.cname = data.optString("cname");
                    model.data.nickname = data.optString("nickname");

                    if (data.has("category_list")) {
                        // Unlike the opt reads above, getJSONArray and getJSONObject throw on a
                        // wrong type, which aborts the whole loop. The list then holds only the
                        // earlier modules, because this model is added only after this block.
                        JSONArray arr = data.getJSONArray("category_list");
                        for (int j = 0; j < arr.length(); j++) {
                            JSONObject temObj = arr.getJSONObject(j);
                            KnowledgeCategory know = new KnowledgeCategory();
                            know.setCategory(temObj.optString("category_name"));
                            // category_id is read as a string and converted to an int by
                            // Util.parseInt.
                            know.setId(Util.parseInt(temObj.optString("category_id")));
                            model.data.knowledges.add(know);
                        }
                    }

                }

                list.add(model);
            }

        } catch (Exception e) {
            // The exception is printed and not rethrown.
            e.printStackTrace();
        }

        // Example: for {"fixed":[{"id":"1"},{"id":"2"}]} this returns two models with ids "1" and
        // "2" and default data.
        return list;
    }
}
