/*
 * Drives the SDK's dialogs inside a real MainActivity under Robolectric: each test opens a dialog
 * through an SDK entry point, taps its views, and checks the fragments, saved settings, started
 * intents, log lines or view state that result. Dialog fragments commit on the main looper, so the
 * helpers idle it before looking a fragment up by the tag the SDK gives it, which is its class's
 * simple name. Every confirmation goes through an action sheet, whose rows tapSheetRow finds by
 * their text. Ad calls reach the stub ad classes: their loads finish only when the looper runs,
 * and their interstitial show only writes an "InterstitialAd" log line.
 */
package com.pelvitec.sdk.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.pelvitec.sdk.AppsServerHelper;
import com.pelvitec.sdk.PelvitecSDK;
import com.pelvitec.sdk.R;
import com.pelvitec.sdk.adapters.models.OptionItem;
import com.pelvitec.sdk.ads.PelvitecAds;
import com.pelvitec.sdk.controller.ColorController;
import com.pelvitec.sdk.controller.DialogController;
import com.pelvitec.sdk.settings.AppSettings;
import com.renralin.videoplayer.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Kept so a test can recreate the activity; after a recreate, activity and fm must both be
     * read again from it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private FragmentManager fm;

    @Before
    public void setUp() {
        // Granted before the activity is built so its launch makes no storage permission request;
        // MainActivityTest shows that it asks while these are missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fm = activity.getSupportFragmentManager();
    }

    /**
     * Runs every task already posted to the main looper: pending fragment transactions, dialog
     * shows and the ad stubs' load callbacks.
     */
    private void idle() {
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * Idling first commits the show transaction. A dialog that was never shown gives a null
     * fragment, so getDialog throws a NullPointerException.
     */
    private Dialog dialogOf(Class<?> type) {
        idle();
        return ((DialogFragment) fm.findFragmentByTag(type.getSimpleName())).getDialog();
    }

    /** Taps the row of the latest action sheet with the given text. */
    private void tapSheetRow(String text) {
        // Only the most recent dialog is searched, so the sheet must be the last dialog shown;
        // each row holds its label in tv.
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.llAction);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // contentEquals compares against any CharSequence, so styled text returned by getText
            // still matches.
            if (text.contentEquals(((TextView) row.findViewById(R.id.tv)).getText())) {
                row.performClick();
                return;
            }
        }
        // Reached only when no row carries the text, so the test fails instead of silently tapping
        // nothing.
        fail("no row " + text);
    }

    /**
     * Opens the menu anew for each tap. The null view, and an id equal to the position, are what
     * the list's item listener receives.
     */
    private void tapMenu(int position) {
        PelvitecSDK.vOpenMenu(activity, fm);
        ListView lv = dialogOf(DialogMenu.class).findViewById(R.id.lvMenu);
        lv.performItemClick(null, position, position);
        // Idles so that any fragment or activity start triggered by the row is in place before the
        // caller checks it.
        idle();
    }

    /**
     * Each call removes the intent it returns from Robolectric's queue and gives null once the
     * queue is empty. Started activities are therefore checked in the order they started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuListsTenRowsWithHeadersAndOpensOnlyOnce() {
        PelvitecSDK.vOpenMenu(activity, fm);
        idle();
        // A second open while the menu is still showing must not add a fragment, as the size check
        // of 1 proves.
        PelvitecSDK.vOpenMenu(activity, fm);
        ListView lv = dialogOf(DialogMenu.class).findViewById(R.id.lvMenu);
        assertEquals(1, fm.getFragments().size());
        assertEquals(10, lv.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            // Only rows 0 and 4 are section headers; the other eight can be tapped.
            assertEquals(i == 0 || i == 4, ((OptionItem) lv.getAdapter().getItem(i)).isTitle);
        }
        assertEquals(activity.getString(R.string.textviewFeedback), ((OptionItem) lv.getAdapter().getItem(9)).title);
    }

    @Test
    public void menuRowsRunTheirActions() {
        // Positions follow the menu's ten rows. Row 1 opens the colour picker, 2 turns rotation
        // off and locks portrait, 5 and 6 open a store page and a web page, and 7 opens the ads
        // dialog. Row 8 shares a text ending in the app's store page, and 9 asks through a sheet
        // before opening that page.
        tapMenu(1);
        assertNotNull(fm.findFragmentByTag(DialogColorPicker.class.getSimpleName()));
        tapMenu(2);
        assertFalse(AppSettings.isEnableRotateScreen(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        tapMenu(5);
        assertEquals("market://details?id=com.GBW+Games.smartcamera", nextStarted().getDataString());
        tapMenu(6);
        assertEquals("http://facebook.com/examplepage", nextStarted().getDataString());
        tapMenu(7);
        assertNotNull(fm.findFragmentByTag(DialogAds.class.getSimpleName()));
        tapMenu(8);
        assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.renralin.videoplayer"));
        tapMenu(9);
        tapSheetRow(activity.getString(android.R.string.ok));
        assertEquals("market://details?id=com.renralin.videoplayer", nextStarted().getDataString());
    }

    @Test
    public void menuFullScreenAsksThenRestartsWithTheSettingFlipped() {
        tapMenu(3);
        // Row 3 starts nothing until the sheet is confirmed. It then saves the flipped setting,
        // finishes, and restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
        assertNull(nextStarted());
        tapSheetRow(activity.getString(android.R.string.ok));
        assertFalse(AppSettings.isEnableFullScreen(activity));
        assertTrue(activity.isFinishing());
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void colorPickerSavesAChangedColourOnlyAfterConfirming() {
        ColorController.vChangeColor(activity, fm);
        Dialog dialog = dialogOf(DialogColorPicker.class);
        // Confirming the colour the picker opened with closes it without any confirmation sheet.
        dialog.findViewById(R.id.tvOk).performClick();
        idle();
        assertNull(fm.findFragmentByTag(DialogColorPicker.class.getSimpleName()));

        ColorController.vChangeColor(activity, fm);
        dialog = dialogOf(DialogColorPicker.class);
        ((ColorPicker) dialog.findViewById(R.id.picker)).setColor(0xffff0000);
        dialog.findViewById(R.id.tvOk).performClick();
        // OK on a changed colour only raises the sheet. The setting keeps 0xff006eff, the value
        // fresh settings give, until the sheet's OK saves red and restarts the activity.
        assertEquals(0xff006eff, AppSettings.getAppColor(activity));
        tapSheetRow(activity.getString(android.R.string.ok));
        assertEquals(0xffff0000, AppSettings.getAppColor(activity));
        assertTrue(activity.isFinishing());
        assertNotNull(nextStarted());
    }

    @Test
    public void colorPickerDefaultRestoresTheDefaultColour() {
        // A non-default colour is saved first so that restoring the default can be seen.
        AppSettings.vSaveAppColor(activity, 0xff00ff00);
        ColorController.vChangeColor(activity, fm);
        dialogOf(DialogColorPicker.class).findViewById(R.id.tvDefault).performClick();
        tapSheetRow(activity.getString(android.R.string.ok));
        // -16748801 is 0xff006eff read as a signed int, the colour that fresh settings hold.
        assertEquals(-16748801, AppSettings.getAppColor(activity));
    }

    @Test
    public void colorPickerAndPhotoBrowserComeBackWhenTheActivityIsRecreated() {
        ColorController.vChangeColor(activity, fm);
        // The browser gets its path through the constructor, yet after the recreate its title
        // still comes from that path. Both fragments keep their state across the rebuild.
        new DialogPhotoBrowser("/photos/beach.png", false).show(fm, "photo");
        idle();
        // The old activity and its fragment manager are destroyed, so both fields are replaced
        // before any lookup.
        activity = controller.recreate().get();
        fm = activity.getSupportFragmentManager();
        Dialog photo = ((DialogFragment) fm.findFragmentByTag("photo")).getDialog();
        assertEquals("beach.png", ((TextView) photo.findViewById(R.id.tvTitle)).getText().toString());
        Dialog dialog = dialogOf(DialogColorPicker.class);
        ((ColorPicker) dialog.findViewById(R.id.picker)).setColor(0xffff0000);
        dialog.findViewById(R.id.tvOk).performClick();
        tapSheetRow(activity.getString(android.R.string.ok));
        assertEquals(0xffff0000, AppSettings.getAppColor(activity));
    }

    @Test
    public void exitFlowPromotesOnceThenAsksBeforeFinishing() {
        // The first exit call shows a promotion sheet instead of the exit dialog; its OK opens the
        // publisher search page.
        PelvitecAds.vAdsSoftwareWhenExit(activity, true, null);
        tapSheetRow(activity.getString(android.R.string.ok));
        assertEquals("market://search?q=pub:Sample+Studio", nextStarted().getDataString());

        // From the second call on, the exit dialog appears, painted in the app colour.
        PelvitecAds.vAdsSoftwareWhenExit(activity, true, null);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(AppSettings.getAppColor(activity),
                ((ColorDrawable) exit.findViewById(R.id.layoutParent).getBackground()).getColor());
        // The banner becomes visible only after idling, once the AdView stub's posted load has
        // reported back.
        idle();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.adView).getVisibility());
        // Cancel closes the dialog and keeps the activity running; OK on the next dialog finishes
        // it.
        exit.findViewById(R.id.tvCancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        PelvitecAds.vAdsSoftwareWhenExit(activity, true, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitOfflineWithoutConfirmationFinishesAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the flag false, the exit happens at once and no dialog is
        // ever created.
        shadowOf(cm).setActiveNetworkInfo(null);
        PelvitecAds.vAdsSoftwareWhenExit(activity, false, null);
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitDialogShowsALoadedInterstitialUnlessNoAds() {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.loadAd(new AdRequest.Builder().build());
        // Idling lets the stub's load finish, so isLoaded is true when the exit dialog checks it.
        idle();
        DialogController.vDialogExit(activity, ad);
        // The stub writes one log line per show. The count is one after the first exit dialog and
        // still one after no-ads is saved, so the second dialog showed nothing.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        AppSettings.vSaveNoAds(activity, true);
        DialogController.vDialogExit(activity, ad);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        PelvitecAds.vInitAdmobInterstitial(activity);
        // There is no log yet, because the stub reports the load only when the looper runs; the
        // show follows once it has.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    private Dialog showPhoto(String path, boolean isUrl) throws Exception {
        new DialogPhotoBrowser(path, isUrl).show(fm, "photo");
        idle();
        Dialog dialog = ((DialogFragment) fm.findFragmentByTag("photo")).getDialog();
        final ImageView iv = dialog.findViewById(R.id.iv);
        // Waits until Picasso has set its own drawable, matched by class name, so that the image
        // and its matrix are in place.
        AppsServerHelper.idleUntil(() -> iv.getDrawable() != null
                && iv.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        return dialog;
    }

    /**
     * Maps the unit x vector through the image matrix and divides by its length, so scale and
     * translation drop out and only the rotation remains, as -1, 0 or 1 per axis. For a 270 degree
     * turn scaled by 2.5, (1, 0) becomes (0, -2.5); dividing by the length 2.5 gives {0, -1}.
     */
    private static int[] direction(ImageView iv) {
        float[] v = {1, 0};
        iv.getImageMatrix().mapVectors(v);
        float length = (float) Math.hypot(v[0], v[1]);
        return new int[]{Math.round(v[0] / length), Math.round(v[1] / length)};
    }

    /**
     * A down and an up at the centre, 50 ms apart, form a single tap. Advancing the clock a second
     * lets any delayed tap handling run.
     */
    private static void tap(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(view.getContext().getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void photoBrowserShowsRotatesSharesAndTogglesItsBars() throws Exception {
        File photo = new File(activity.getFilesDir(), "beach.png");
        // The fixture path is relative, so the test must run from a directory where
        // stubs/server/avatar.png resolves.
        Files.copy(Paths.get("stubs", "server", "avatar.png"), photo.toPath());
        Dialog dialog = showPhoto(photo.getPath(), false);
        assertEquals("beach.png", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ImageView iv = dialog.findViewById(R.id.iv);
        int[][] cycle = {{0, -1}, {-1, 0}, {0, 1}, {1, 0}}; // 270, 180, 90, 0 degrees
        // Each Rotate takes another 90 degrees off, so the fourth brings the photo back to its
        // starting angle.
        for (int[] expected : cycle) {
            dialog.findViewById(R.id.ivRight).performClick();
            tapSheetRow(activity.getString(R.string.rotate));
            assertArrayEquals(expected, direction(iv));
        }

        dialog.findViewById(R.id.ivRight).performClick();
        tapSheetRow(activity.getString(R.string.share));
        // The share goes out wrapped in a chooser. The inner intent therefore sits in EXTRA_INTENT
        // and carries a file URI of the path.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + photo.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        View header = dialog.findViewById(R.id.header), banner = dialog.findViewById(R.id.adView);
        // One tap hides both the header and the banner; a second tap shows them again.
        tap(iv);
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        tap(iv);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void photoBrowserIgnoresARotateBeforeItsSetupThenTurnsItsOwnPhoto() throws Exception {
        File photo = new File(activity.getFilesDir(), "beach.png");
        Files.copy(Paths.get("stubs", "server", "avatar.png"), photo.toPath());
        // The first browser is loaded and then dismissed, so a second browser for the same file
        // can be checked on its own.
        showPhoto(photo.getPath(), false);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((DialogFragment) fm.findFragmentByTag("photo")).dismiss();
        // The second browser is not waited for, so its first Rotate comes before its setup and is
        // ignored.
        new DialogPhotoBrowser(photo.getPath(), false).show(fm, "second");
        idle();
        Dialog dialog = ((DialogFragment) fm.findFragmentByTag("second")).getDialog();
        final ImageView iv = dialog.findViewById(R.id.iv);
        for (int i = 0; i < 2; i++) {
            dialog.findViewById(R.id.ivRight).performClick();
            tapSheetRow(activity.getString(R.string.rotate));
            AppsServerHelper.idleUntil(() -> iv.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Of the two Rotate taps, the first was ignored. That leaves one 90 degree step, which
        // direction reports as {0, -1}, and it turned the second browser's photo.
        assertArrayEquals(new int[]{0, -1}, direction(iv));
    }

    @Test
    public void photoBrowserLoadsAPhotoFromAUrl() throws Exception {
        // With isUrl true the photo is loaded from the server address, and the title is the last
        // path segment.
        Dialog dialog = showPhoto(AppsServerHelper.pointApiAtServer() + "avatar.png", true);
        assertEquals("avatar.png", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
    }
}
