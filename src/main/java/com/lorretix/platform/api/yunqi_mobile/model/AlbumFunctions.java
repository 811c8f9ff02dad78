/*
 * Turns a JSON array of category objects into a list of Albums, one per element and in the same
 * order, using a single AlbumBuilder.
 */
package com.lorretix.platform.api.yunqi_mobile.model;

import com.lorretix.platform.model.ObjectSerializable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AlbumFunctions extends ObjectSerializable {

    public static ArrayList<Album> getAlbums(JSONArray jsonArrayAlbums) throws JSONException {
        final int n = jsonArrayAlbums.length();
        ArrayList<Album> albums = new ArrayList<Album>();
        AlbumBuilder albumBuilder = new AlbumBuilder();
        for (int i = 0; i < n; i++) {
            // A non-object element throws JSONException and no list is returned.
            albums.add(albumBuilder.build(jsonArrayAlbums.getJSONObject(i)));
        }
        return albums;
    }
}
