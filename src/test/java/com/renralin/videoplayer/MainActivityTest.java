/*
 * Launches MainActivity fresh in each test and checks the video list built from the public Movies
 * folder, the storage permission request, the menu icon and the back-button exit flow. No
 * permissions are granted up front, unlike in DialogsTest, which is what lets the permission test
 * see the request.
 */
package com.renralin.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.sdk.dialogs.DialogMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheVideoFilesOfMoviesUnderTheAppName() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        // Only the extension decides. notes.txt is left out while the upper-case AVI is listed,
        // giving 3 rows.
        for (String name : new String[]{"trip.mp4", "home movie.AVI", "clip.mkv", "notes.txt"}) {
            File file = new File(movies, name);
            // 2048 bytes shows as 2.05 kB, so sizes use units of 1000: 2048 / 1000 = 2.048, shown
            // to two decimals.
            Files.write(file.toPath(), new byte[2048]);
            file.setLastModified(1735819200000L); // 2 Jan 2025
        }
        MainActivity activity = launch();
        assertEquals("Video Player", text(activity.getWindow().getDecorView(), R.id.tvTitle));
        ListView lv = activity.findViewById(R.id.lv);
        assertEquals(3, lv.getAdapter().getCount());
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        // Row order is not checked, so any of the three video names is accepted for row 0.
        assertTrue(text(row, R.id.tvFileName).matches("trip.mp4|home movie.AVI|clip.mkv"));
        assertEquals("2.05 kB", text(row, R.id.tvFileSize));
        assertEquals("Jan 2, 2025", text(row, R.id.tvFileTime));
    }

    @Test
    public void asksForStorageOnlyWhileItIsNotGranted() {
        ShadowActivity.PermissionsRequest request = shadowOf(launch()).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // Once both permissions are granted, a new launch requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void menuIconOpensTheMenu() {
        MainActivity activity = launch();
        activity.findViewById(R.id.ivLeft).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(DialogMenu.class.getSimpleName()));
    }

    @Test
    public void backShowsThePromotionOnceThenTheExitDialog() {
        MainActivity activity = launch();
        activity.onBackPressed();
        Dialog promotion = ShadowDialog.getLatestDialog();
        assertNotNull(promotion.findViewById(R.id.llAction));
        // The promotion appears only on the first back press. The second press shows the exit
        // dialog, a different dialog, and leaves it showing.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotSame(promotion, exit);
        assertNotNull(exit.findViewById(R.id.tvOk));
        assertTrue(exit.isShowing());
    }
}
