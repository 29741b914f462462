/*
 * Tests of the share button on the result. It asks for both storage permissions when they are
 * missing and shares once they are granted, and it shares at once when they are already held. In
 * both cases it writes a 1000 x 1000 JPEG and sends it through a chooser as a FileProvider content
 * URI. Native graphics mode makes Robolectric decode and draw real bitmaps, so the pixel checks
 * read actual drawing.
 */
package com.syrinex.cc.mynameis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * Both permissions are requested together, and the grant callback below answers for the same
     * two in the same order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // FileProvider keeps its roots in a static cache, while each test has its own storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is opened with reflection and read from a null
        // instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static ResultFragment revealed(int gender, int language, String name) {
        return Flow.revealed(Flow.names(gender, language), new String[] {name});
    }

    /** The file that createAndshare writes. */
    private static File picture(Name_Activity activity) {
        // Same folder and file name that the share code writes, so the tests can open its output.
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyNameIs.jpg");
    }

    private static void assertShared(Name_Activity activity) throws IOException {
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decodes only the header, which gives the MIME type and size without loading pixels.
        size.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(picture(activity))) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals("image/jpeg", size.outMimeType);
        assertEquals(1000, size.outWidth);
        assertEquals(1000, size.outHeight);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content URI under the app's fileprovider authority, not as a
        // file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.syrinex.cc.mynameis.fileprovider", uri.getAuthority());
    }

    @Test
    public void shareAsksForStorageAndSharesOnceGranted() throws IOException {
        ResultFragment result = revealed(R.id.radioM, R.id.lang_eng, "Oliver");
        Name_Activity activity = (Name_Activity) result.getActivity();
        result.getView().findViewById(R.id.result_share_button).performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Nothing is drawn until the permissions are granted.
        assertFalse(picture(activity).exists());
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // The callback is passed the recorded request code, so the activity treats it as the
        // answer to the share's request.
        activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertShared(activity);
    }

    @Test
    public void shareWithStorageGrantedDrawsAndSharesAtOnce() throws IOException {
        ResultFragment result = revealed(R.id.radioF, R.id.lang_fra, "Élodie");
        Name_Activity activity = (Name_Activity) result.getActivity();
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        result.getView().findViewById(R.id.result_share_button).performClick();
        // With the permissions already held, no request is made.
        assertTrue(shadowOf(activity).getLastRequestedPermission() == null);
        assertShared(activity);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void heartAndGirlBodyAreDrawnAtTheirOwnSizeOnADenseScreen() throws IOException {
        ResultFragment result = revealed(R.id.radioF, R.id.lang_ita, "Giulia");
        Name_Activity activity = (Name_Activity) result.getActivity();
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        result.getView().findViewById(R.id.result_share_button).performClick();
        Bitmap image;
        try (FileInputStream in = new FileInputStream(picture(activity))) {
            image = BitmapFactory.decodeStream(in);
        }
        // The 120 x 110 px heart drawn at (176, 280) leaves the circle at (316, 390) showing.
        assertTrue(Color.red(image.getPixel(316, 390)) < 200);
        // The 250 px body starts at y = 625, so it ends above the wall at y = 900.
        assertTrue(Color.red(image.getPixel(500, 870)) > 200);
        // The body starts at y = 625 and is 250 px tall, so it ends at 875: y = 870 falls inside
        // it and reads light, while y = 900 is the wall and reads dark.
        assertTrue(Color.red(image.getPixel(500, 900)) < 200);
    }
}
