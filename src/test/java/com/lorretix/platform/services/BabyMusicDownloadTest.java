package com.lorretix.platform.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.lorretix.platform.api.ApiCase;
import com.lorretix.platform.api.mobile_baby_listen.MusicChannelApi;
import com.lorretix.platform.api.mobile_baby_listen.bean.BChannelInfo;
import com.lorretix.platform.api.mobile_baby_listen.bean.BMusicInfo;
import com.lorretix.platform.api.mobile_baby_listen.db.dao.MusicDbManager;
import com.lorretix.platform.api.mobile_baby_listen.download.DownLoadData;
import com.lorretix.platform.api.mobile_baby_listen.download.DownLoadManager;
import com.lorretix.platform.api.mobile_baby_listen.download.DownloadMusicService;
import com.lorretix.platform.api.mobile_baby_listen.download.LrcDownTask;
import com.lorretix.platform.api.mobile_baby_listen.utils.MusicUtils;
import com.lorretix.platform.music.MusicPlayConst;
import com.lorretix.platform.music.MusicPlayerMcHelper;
import com.lorretix.platform.util.ProfileUtil;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Baby-music channel list, track download through the system downloader (the host's part), lyrics, player control icon. */
@RunWith(RobolectricTestRunner.class)
public class BabyMusicDownloadTest extends ApiCase {

    private static final String LIST = "/api/mobile_baby_listen/get_list";

    /** The host's player screen, which hears when lyrics arrive. */
    static class Player extends ContextWrapper implements LrcDownTask.LrcDownCallBack {
        boolean ok;
        String mode;

        Player(Context base) {
            super(base);
        }

        @Override
        public void lrcCallBack(boolean isSuccess, String playMode) {
            ok = isSuccess;
            mode = playMode;
        }
    }

    @Test
    public void channelListThenTrackDownloadsFromServer() throws Exception {
        ok(LIST, "[{\"id\":5,\"name\":\"Lullaby\"}]");
        ok(LIST + "@cid=5", "{\"list\":[{\"id\":9,\"title\":\"Moon\",\"cid\":5,"
                + "\"url\":\"http://api.platform.example/music/moon.mp3\",\"lyric\":\"http://api.platform.example/music/moon.lrc\"}]}");
        answer("/music/moon.mp3", "ID3moon");
        answer("/music/moon.lrc", "[00:01]Moon");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 90000, 90000);

        MusicChannelApi channels = new MusicChannelApi("L1", null, null, null);
        assertTrue(get(channels));
        BChannelInfo channel = channels.getChannelInfos().get(0);
        MusicChannelApi songs = new MusicChannelApi("L1", String.valueOf(channel.id), "1", channel);
        assertTrue(get(songs));
        StandInServer.Recorded r = server.requests(LIST).get(1);
        assertEquals("5 1", r.param("cid") + " " + r.param("pg"));
        BMusicInfo song = songs.getChannelDetails().getMusicInfos().get(0);

        // the download service, started as the platform starts it
        DownloadMusicService.launch(ctx);
        Robolectric.buildService(DownloadMusicService.class, shadowOf((android.app.Application) ctx).getNextStartedService()).create();
        List<Integer> statuses = new ArrayList<>();
        song.setDownLoadListener(res -> statuses.add(res.getStatus()));
        DownLoadData d = new DownLoadData();
        d.info = song;
        DownLoadManager.getInstance().addDownLoadQueue(d);

        // the system downloader fetches the enqueued request and reports completion
        long id = ProfileUtil.getDownLoadId(ctx);
        DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest req = Shadow.extract(((ShadowDownloadManager) Shadow.extract(dm)).getRequest(id));
        File dest = new File(req.getDestination().getPath());
        try (InputStream in = new URL(req.getUri().toString()).openStream()) {
            Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        req.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ctx.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertTrue(Host.idleUntil(() -> !statuses.isEmpty() && statuses.get(statuses.size() - 1) == 3, 10000));

        assertEquals("ID3moon", new String(Files.readAllBytes(dest.toPath())));
        assertEquals(MusicUtils.getMusicPath(song), dest.getPath());
        assertEquals("Moon", MusicDbManager.getInstance(ctx).getMusicDownRecord().get(0).musicName);
        assertEquals(3, (int) statuses.get(statuses.size() - 1));

        // the host's player fetches the lyrics
        Player player = new Player(ctx);
        MusicUtils.createLrcFile();
        new LrcDownTask(player, "play", song).execute();
        assertTrue(Host.idleUntil(() -> player.mode != null, 5000));
        assertTrue(player.ok);
        assertEquals("[00:01]Moon", new String(Files.readAllBytes(new File(MusicUtils.getLrcPath(song)).toPath())));
    }

    @Test
    public void playerControlIconShowsOnResumeAndTapClosesPlayer() {
        Application app = (Application) ctx;
        MusicPlayerMcHelper mc = MusicPlayerMcHelper.getInstance(ctx);
        mc.startShowMusicMc(); // the host's player service, once a song plays
        mc.onResume();
        ShadowWindowManagerImpl wm = Shadow.extract(ctx.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        assertEquals(1, views.size());
        assertTrue(mc.isShow());
        Host.idleFor(600); // its animation starts (the icon must hold an AnimationDrawable)

        shadowOf(app).clearBroadcastIntents();
        views.get(0).performClick();
        assertEquals(MusicPlayConst.ACTION_MUSIC_PLAYER_MC_BTN, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(wm.getViews().isEmpty());
        mc.onResume(); // closed by the user: stays away
        assertFalse(mc.isShow());
    }
}
