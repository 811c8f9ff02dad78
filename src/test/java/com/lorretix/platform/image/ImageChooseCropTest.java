package com.lorretix.platform.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.lorretix.R;
import com.lorretix.platform.ui.activity.BaseActivity;
import com.lorretix.platform.ui.activity.imageselect.activity.ImageChooseActivity;
import com.mivolor.testing.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Photo menu → album (ImageChooseActivity) over a folder of test images → system crop → compressed file to the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageChooseCropTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's media store: the images of one folder. */
    public static class Album extends ContentProvider {
        static File folder;

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            for (File f : folder.listFiles()) {
                c.addRow(new Object[] { f.getAbsolutePath() });
            }
            return c;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A screen built on the platform's BaseActivity, as the host app's screens are. */
    public static class Screen extends BaseActivity {
        final List<String> got = new ArrayList<>();

        public int getContentView() { return 0; }
        public Object getTitleString() { return "photo"; }
        public void getPhotoSuccess(Object attach, String id) { got.add("ok " + attach); }
        public void getPhotoFail(String id) { got.add("fail"); }
        public void getPhotoCancel(String id) { got.add("cancel"); }
    }

    private Screen screen() throws Exception {
        Album.folder = tmp.newFolder("album");
        for (String name : new String[] { "a.png", "b.png" }) {
            ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", new File(Album.folder, name));
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(Album.class).create(info);
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    /** Picks an album image on the chooser screen and returns the chooser's result to the screen. */
    private static void pickFromAlbum(Screen s, int index) {
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        ShadowActivity.IntentForResult choose = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(ImageChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(ImageChooseActivity.class, choose.intent).setup().get();
        final GridView grid = chooser.findViewById(R.id.image_grid);
        assertTrue(Host.idleUntil(() -> grid.getAdapter().getCount() == 3, 5000)); // camera cell + 2 images
        grid.getAdapter().getView(index, null, grid).findViewById(R.id.image_icon).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(s).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** Job: a picked album image goes to the crop screen at the asked size; its crop comes back compressed into a file. */
    @Test
    public void pickedImageIsCroppedToAFile() throws Exception {
        Screen s = screen();
        s.showPhotoMenu("头像", 60, 60, false, 1);
        pickFromAlbum(s, 1);
        ShadowActivity.IntentForResult crop = shadowOf(s).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        String picked = crop.intent.getData().getPath();
        assertTrue(picked.startsWith(Album.folder.getAbsolutePath()));
        assertEquals(60, crop.intent.getIntExtra("outputX", 0));
        // The system crop screen: cuts the picked image to 60x60 into the output the app named.
        Bitmap src = BitmapFactory.decodeFile(picked);
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream os = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(src, 30, 10, 60, 60).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(s).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertTrue(Host.idleUntil(() -> !s.got.isEmpty(), 5000));
        String path = s.got.get(0).substring(3);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        assertEquals(60, o.outWidth);
        assertEquals(60, o.outHeight);
    }

    /** Without crop the pick is scaled within the size; a dismissed chooser or crop reports cancel. */
    @Test
    public void noCropScalesAndBackCancels() throws Exception {
        Screen s = screen();
        s.showPhotoMenu("头像", 60, 60, false, 0);
        pickFromAlbum(s, 2);
        assertTrue(Host.idleUntil(() -> !s.got.isEmpty(), 5000));
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(s.got.get(0).substring(3), o);
        assertTrue(o.outWidth <= 60 && o.outHeight <= 60 && o.outWidth > 0);

        s.showPhotoMenu("头像", 60, 60, false, 1);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult choose = shadowOf(s).getNextStartedActivityForResult();
        shadowOf(s).receiveResult(choose.intent, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("cancel", s.got.get(1));
    }
}
