/*
 * Fetches the top-level category list from /search/getfirstfrontcategory.htm. The nested
 * data.frontcategorys array is parsed by Gson into Category items and appended.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.Category;
import com.mivolor.mama.net.http.NetArrayData;

import java.util.ArrayList;

import org.json.JSONObject;

public class CmdFirstCategory extends NetArrayData<Category> {

    public CmdFirstCategory() {
        super(0, 50, "/search/getfirstfrontcategory.htm");
    }

    @Override
    protected void onResponse(JSONObject data) {
        super.onResponse(data);

        Gson g = new Gson();
        // The path into the response matches CmdChildCategory, but this class does not call
        // clear() first, so the items are only added.
        ArrayList<Category> temp = g.fromJson(data.optJSONObject("data").optString("frontcategorys"), new TypeToken<ArrayList<Category>>() {
        }.getType());
        addAllData(temp);
    }
}
