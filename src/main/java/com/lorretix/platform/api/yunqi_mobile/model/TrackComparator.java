/*
 * Orders tracks by ascending album number, comparing explicitly instead of subtracting, and
 * returns 0 for equal numbers.
 */
package com.lorretix.platform.api.yunqi_mobile.model;

import java.util.Comparator;

public class TrackComparator implements Comparator<Track> {

    @Override
	public int compare(Track track1, Track track2) {
        return track1.getNumAlbum() > track2.getNumAlbum() ? 1
                : track1.getNumAlbum() < track2.getNumAlbum() ? -1 : 0;
    }
}
