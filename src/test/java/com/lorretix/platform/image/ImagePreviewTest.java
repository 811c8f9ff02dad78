package com.lorretix.platform.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lorretix.R;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.ui.PlatformHost;
import com.lorretix.platform.ui.activity.CommonImagePreviewActivity;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import uk.co.senab.photoview.PhotoView;

/** The platform's image preview as a host opens it: pages of images, delete returning the rest, save to a file. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest extends PlatformHost {

    /** How many pages show an image. */
    private static int shown(CommonImagePreviewActivity p) {
        int n = 0;
        for (Fragment f : p.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getView() != null && ((PhotoView) f.getView().findViewById(R.id.image)).getDrawable() != null) {
                n++;
            }
        }
        return n;
    }

    /** Job: two local images; save writes the shown one, delete drops it and the rest goes back as the result. */
    @Test
    public void localImagesSaveAndDelete() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[] { "a.png", "b.png" }) {
            File f = tmp.newFile(name);
            ImageIO.write(new BufferedImage(40, 200, BufferedImage.TYPE_INT_RGB), "png", f);
            paths.add(f.getPath());
        }
        String a = paths.get(0), b = paths.get(1);
        HostActivity host = host("images").get();
        CommonImagePreviewActivity.launch(host, paths, null, 0, true, true, true, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        CommonImagePreviewActivity p = open(CommonImagePreviewActivity.class, started.intent).get();
        assertTrue(Host.idleUntil(() -> shown(p) == 2, 20000));
        assertEquals("1/2", ((TextView) p.findViewById(R.id.sequence)).getText().toString());
        // the tall image opens fitted to the width
        assertTrue(((PhotoView) p.findViewById(R.id.image)).getScale() > 1);

        p.findViewById(R.id.save).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "lorretix/" + BaseApplication.APPID + "/image/" + Uri.encode("file://" + a));
        assertTrue(saved.getPath(), saved.length() > 0);

        p.findViewById(R.id.delete).performClick();
        assertTrue(Host.idleUntil(() -> shown(p) == 1, 20000));
        assertEquals("1/1", ((TextView) p.findViewById(R.id.sequence)).getText().toString());
        p.findViewById(R.id.back).performClick();
        assertTrue(p.isFinishing());
        assertEquals(Arrays.asList(b), shadowOf(p).getResultIntent().getStringArrayListExtra(CommonImagePreviewActivity.EXTRA_PATH_LIST));
    }

    /** An image that fails to load shows the empty image and its toast. */
    @Test
    public void failedLoadShowsTheEmptyImage() throws Exception {
        HostActivity host = host("images").get();
        CommonImagePreviewActivity.launch(host, "http://m.platform.example/img/gone.png", "看图");
        CommonImagePreviewActivity p = open(CommonImagePreviewActivity.class, shadowOf(host).getNextStartedActivity()).get();
        assertTrue(Host.idleUntil(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast()), 20000));
        PhotoView image = p.findViewById(R.id.image);
        assertEquals(R.drawable.topic_img_empty, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, p.findViewById(R.id.progressbar).getVisibility());
    }
}
