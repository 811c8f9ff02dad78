/*
 * Loads the tracks of one album category, keyed by the album id, and attaches them both to the
 * Album and to a Playlist. parse builds Track objects from data.list, sorts them by album number,
 * stores them on the album through setTracks, then wraps each in a PlaylistEntry pointing at that
 * album.
 */
package com.lorretix.platform.api.yunqi_mobile;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.yunqi_mobile.model.Album;
import com.lorretix.platform.api.yunqi_mobile.model.Playlist;
import com.lorretix.platform.api.yunqi_mobile.model.PlaylistEntry;
import com.lorretix.platform.api.yunqi_mobile.model.Track;
import com.lorretix.platform.api.yunqi_mobile.model.TrackBuilder;
import com.lorretix.platform.api.yunqi_mobile.model.TrackComparator;
import com.lorretix.platform.constants.Url;

import java.util.Arrays;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicList extends ApiBase {

	private Album album;
    /**
     * Created up front so callers get a non-null Playlist even when the response has no tracks;
     * createPlaylist adds to this same instance.
     */
    public Playlist playlist = new Playlist();

	public MusicList(Album album) {
		this.album = album;
        addParam("category_id", String.valueOf(album.getId()));
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/yunqi_mobile/music_list";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("list");

        Track[] tracks = getTracks(jsonArray, true);
        album.setTracks(tracks);
        
        playlist = createPlaylist(tracks);
	}

    private Track[] getTracks(JSONArray jsonArrayTracks, boolean sort)
            throws JSONException {

        Track[] tracks;
        int n = jsonArrayTracks.length();

        // An empty array produces null rather than a zero-length array, and that null is what both
        // album.setTracks and createPlaylist then receive.
        if (n == 0) {
            tracks = null;
        } else {
            tracks = new Track[n];
            TrackBuilder trackBuilder = new TrackBuilder();
            for (int i = 0; i < n; i++) {
                tracks[i] = trackBuilder.build(jsonArrayTracks.getJSONObject(i));
            }

            if (sort){
                // Arrays.sort on objects is stable, so tracks with equal album numbers keep the
                // server's order.
                Arrays.sort(tracks, new TrackComparator());
            }
        }
        return tracks;
    }

    private Playlist createPlaylist(Track[] aTracks) {
        // an empty track list comes back as null
        if (aTracks == null) {
            return playlist;
        }

        // Keyed by track id, so duplicate ids collapse: ids [5, 7, 5] leave 5 mapped to the third
        // entry, and the playlist then receives the third, second and third entries.
        Hashtable<Integer,PlaylistEntry> bufferForOredr = new Hashtable<Integer,PlaylistEntry>();

        for (int i = 0; i < aTracks.length; i++) {
            PlaylistEntry playlistEntry = new PlaylistEntry();
            playlistEntry.setAlbum(album);
            playlistEntry.setTrack(aTracks[i]);
            bufferForOredr.put(aTracks[i].getId(), playlistEntry);
        }

        for (int i = 0; i < aTracks.length; i++) {
            playlist.addPlaylistEntry(bufferForOredr.get(aTracks[i].getId()));
        }
        return playlist;
    }
}
