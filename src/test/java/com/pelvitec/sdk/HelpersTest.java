/*
 * Robolectric tests of the SDK's helper classes, each driven through a freshly set-up
 * MainActivity. They cover toasts, clipboard, keyboard, intents, notifications, photo loading,
 * colours, header setup, animations, stored settings, JSON status checks, service lookup, dialog
 * factories, dialog fragment tags and option list adapters. Started intents, toasts and
 * notifications are read back through Robolectric shadows. The photo test also starts the local
 * apps server through AppsServerHelper.
 */
package com.pelvitec.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvitec.sdk.adapters.OptionAdapter;
import com.pelvitec.sdk.adapters.OptionMainAdapter;
import com.pelvitec.sdk.adapters.models.OptionItem;
import com.pelvitec.sdk.adapters.models.OptionMainItem;
import com.pelvitec.sdk.controller.AnimationController;
import com.pelvitec.sdk.controller.ClipboardController;
import com.pelvitec.sdk.controller.ColorController;
import com.pelvitec.sdk.controller.DataController;
import com.pelvitec.sdk.controller.DialogController;
import com.pelvitec.sdk.controller.IntentController;
import com.pelvitec.sdk.controller.KeyboardController;
import com.pelvitec.sdk.controller.NotificationController;
import com.pelvitec.sdk.controller.PhotoDownloaderController;
import com.pelvitec.sdk.controller.ToastController;
import com.pelvitec.sdk.controller.UIController;
import com.pelvitec.sdk.settings.AppSettings;
import com.pelvitec.sdk.utils.DialogUtils;
import com.pelvitec.sdk.utils.JSONUtils;
import com.pelvitec.sdk.utils.ServiceUtils;
import com.renralin.videoplayer.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops any activities started while the activity was set up, so nextStarted() returns
        // only what each test starts.
        shadowOf(activity).clearNextStartedActivities();
    }

    private String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Gives null when no toast was shown, otherwise the text of tvToast; it therefore only
        // reads toasts built with the custom layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvToast)).getText().toString();
    }

    @Test
    public void toastsShowTheirTextInTheCustomLayout() {
        ToastController.vToastLong(activity, "Saved");
        assertEquals("Saved", lastToast());
        // vToastLong uses LENGTH_LONG, while the no-internet toast below uses LENGTH_SHORT and its
        // string resource.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ToastController.vToastNoInternet(activity);
        assertEquals(activity.getString(R.string.toastErrorNoInternet), lastToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void clipboardCopiesTextAndIgnoresBlank() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Whitespace-only text is ignored: no clip is set and no toast appears.
        ClipboardController.copy(activity, "  ");
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(lastToast());
        ClipboardController.copy(activity, "hello");
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toastCopiedToClipboard text confirms the copy.
        assertEquals(activity.getString(R.string.toastCopiedToClipboard), lastToast());
    }

    @Test
    public void keyboardShowsAndHidesLeavingNoDialog() {
        KeyboardController.show(activity);
        // Masking with SOFT_INPUT_MASK_STATE keeps only the state bits and drops any adjust bits
        // the window also carries.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE, activity.getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
        KeyboardController.hide(activity);
        // hide leaves behind a dialog that is already dismissed when it returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call moves one step along
        // the queue and gives null once the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent nextChosen() {
        // Share calls start a chooser; the intent inside it, under EXTRA_INTENT, carries the type
        // and the stream.
        return nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void intentsCarryTheirTargets() {
        // Calls and checks alternate, with each call's intent read before the next call, which
        // keeps the queue aligned.
        IntentController.vAdsMoreApps(activity);
        // With a store app available, vAdsMoreApps opens a market search by publisher name.
        assertEquals("market://search?q=pub:Sample+Studio", nextStarted().getDataString());
        IntentController.vShareApp(activity);
        Intent share = nextStarted();
        assertEquals("Video Player", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text links to the web store page of this app's own package.
        assertEquals("Try this app: http://play.google.com/store/apps/details?id=com.renralin.videoplayer",
                share.getStringExtra(Intent.EXTRA_TEXT));
        IntentController.vFeedback(activity);
        assertEquals("market://details?id=com.renralin.videoplayer", nextStarted().getDataString());
        IntentController.vShareText(activity, "Hi", "There");
        // The second argument of vShareText is the body text.
        assertEquals("There", nextStarted().getStringExtra(Intent.EXTRA_TEXT));
        IntentController.vShareFile(activity, "/movies/trip.mp4");
        Intent file = nextChosen();
        assertEquals("video/mp4", file.getType());
        assertEquals(Uri.parse("file:///movies/trip.mp4"), file.getParcelableExtra(Intent.EXTRA_STREAM));
        IntentController.vSharePhoto(activity, "/photos/a.jpg");
        assertEquals("image/jpeg", nextChosen().getType());
        IntentController.vShareAudio(activity, "/music/a.mp3");
        Intent audio = nextChosen();
        assertEquals("audio/*", audio.getType());
        assertEquals(Uri.parse("file:///music/a.mp3"), audio.getParcelableExtra(Intent.EXTRA_STREAM));
        IntentController.vOpenUrl(activity, "https://example.org/");
        assertEquals("https://example.org/", nextStarted().getDataString());
        IntentController.vOpenOtherApp(activity, "com.not.installed");
        // A package that is not installed starts nothing.
        assertNull(nextStarted());
        IntentController.vOpenOtherApp(activity, activity.getPackageName());
        // This app's own package resolves to its launcher, MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        IntentController.vLocationSettings(activity);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        IntentController.vInternetSettings(activity);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void storeIntentsFallBackToTheWebWithoutAMarketApp() {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device with no store app. This drives the helpers to
        // their web URLs.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "Browser";
        for (String url : new String[]{"https://play.google.com/store/apps/developer?id=Sample+Studio",
                "http://play.google.com/store/apps/details?id=com.renralin.videoplayer",
                "http://play.google.com/store/apps/details?id=com.sample.notes"}) {
            // Each browser entry matches only its exact ACTION_VIEW URL, so a fallback with any
            // other URL would not resolve.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
        IntentController.vAdsMoreApps(activity);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", nextStarted().getDataString());
        IntentController.vFeedback(activity);
        // The two fallbacks differ in scheme: the developer page uses https, the details pages use
        // http.
        assertEquals("http://play.google.com/store/apps/details?id=com.renralin.videoplayer", nextStarted().getDataString());
        IntentController.vOpenAppOnGooglePlay(activity, "com.sample.notes");
        assertEquals("http://play.google.com/store/apps/details?id=com.sample.notes", nextStarted().getDataString());
    }

    @Test
    public void sharingNotificationReplacesThePreviousOneAndCancels() {
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationController.vNotificationSharing(activity, android.R.drawable.ic_menu_share, "First");
        NotificationController.vNotificationSharing(activity, android.R.drawable.ic_menu_share, "Shared");
        // Both posts use the id notificationSharing, so the second replaces the first and only one
        // remains.
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(NotificationController.notificationSharing);
        // The title is the app name, and the text is the last message passed.
        assertEquals("Video Player", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Shared", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Auto-cancel removes the notification once tapped; its content intent opens MainActivity.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        NotificationController.vCancelNotificationAll(activity);
        assertEquals(0, shadowOf(nm).size());
    }

    private ImageView imageView() {
        ImageView iv = new ImageView(activity);
        // Adding the view to the content with fixed 100 by 50 params gives the loaders a measured
        // size to scale to once it is laid out.
        activity.addContentView(iv, new ViewGroup.LayoutParams(100, 50));
        return iv;
    }

    private static Bitmap loaded(ImageView iv) throws InterruptedException {
        // Waits until Picasso's own drawable is in place, matched by name because its class is not
        // public.
        AppsServerHelper.idleUntil(() -> iv.getDrawable() != null
                && iv.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        return ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }

    @Test
    public void photoLoadersFillTheViewCroppedOrInside() throws Exception {
        // Starts the local server if needed and points the API at it; the URL loads fetch
        // avatar.png from there.
        String base = AppsServerHelper.pointApiAtServer();
        File file = new File(activity.getFilesDir(), "a.png");
        // The same PNG is copied into the app's files folder for the File and path loaders.
        Files.copy(Paths.get("stubs", "server", "avatar.png"), file.toPath());
        ImageView[] views = new ImageView[6];
        for (int i = 0; i < views.length; i++) {
            views[i] = imageView();
        }
        // Lays out the six views before any load is asked for.
        shadowOf(activity.getMainLooper()).idle();
        PhotoDownloaderController.vLoadPhoto(activity, base + "avatar.png", views[0]);
        PhotoDownloaderController.vLoadPhotoCenterInside(activity, base + "avatar.png", views[1]);
        PhotoDownloaderController.vLoadPhoto(activity, file, views[2]);
        PhotoDownloaderController.vLoadPhotoCenterInside(activity, file, views[3]);
        PhotoDownloaderController.vLoadPhoto(activity, R.drawable.ic_bigx_photo, views[4]);
        PhotoDownloaderController.vLoadPhotoFromPath(activity, "file://" + file.getPath(), views[5]);
        for (int i = 0; i < views.length; i++) {
            Bitmap bitmap = loaded(views[i]);
            // Views 1 and 3 use center-inside: the image must fit within 100 by 50, and 50 wide by
            // 50 high is expected. The other views fill the whole 100 by 50 box.
            boolean inside = i == 1 || i == 3;
            assertEquals("loader " + i, inside ? 50 : 100, bitmap.getWidth());
            assertEquals("loader " + i, 50, bitmap.getHeight());
        }
    }

    @Test
    public void colorControllerAppliesTheAppColourOrNamedColours() {
        // Calls without a colour argument use the saved app colour, here 0xff123456; the others
        // use named colour resources.
        AppSettings.vSaveAppColor(activity, 0xff123456);
        View view = new View(activity);
        ColorController.vSetBackgroundColor(activity, view);
        assertEquals(0xff123456, ((ColorDrawable) view.getBackground()).getColor());
        ColorController.vSetBackgroundBody(activity, view);
        // vSetBackgroundBody ignores the app colour and uses R.color.backgr.
        assertEquals(activity.getColor(R.color.backgr), ((ColorDrawable) view.getBackground()).getColor());
        Button button = new Button(activity);
        ColorController.vSetColorButton(activity, button);
        assertEquals(0xff123456, button.getCurrentTextColor());
        EditText et = new EditText(activity);
        ColorController.vSetColorHint(activity, et);
        assertEquals(activity.getColor(R.color.gray), et.getCurrentHintTextColor());
        ImageView iv = new ImageView(activity);
        ColorController.vSetTintColor(activity, iv, R.color.graye);
        // Tints use SRC_IN, which keeps the icon's shape and paints it in the colour.
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.graye), PorterDuff.Mode.SRC_IN), iv.getColorFilter());
        ColorController.vSetTintColor(activity, iv);
        assertEquals(new PorterDuffColorFilter(0xff123456, PorterDuff.Mode.SRC_IN), iv.getColorFilter());
    }

    @Test
    public void headerFormsSetColourIconsListenersAndTitle() {
        View header = new View(activity);
        ImageView left = new ImageView(activity), right = new ImageView(activity);
        TextView title = new TextView(activity);
        View.OnClickListener listener = v -> { };
        PorterDuffColorFilter white = new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
        // Given a title string, this overload shows that string; without one it shows the app
        // name, "Video Player".
        UIController.vSetupUIParent(activity, header, left, R.drawable.ic_small_back, listener, title, "Given");
        assertEquals("Given", title.getText().toString());
        UIController.vSetupUIParent(activity, header, left, R.drawable.ic_small_back, listener, title);
        assertEquals("Video Player", title.getText().toString());
        // The forms with a right icon set its drawable and listener too.
        UIController.vSetupUIParent(activity, header, left, R.drawable.ic_small_back, listener,
                right, R.drawable.ic_small_up, listener, title, "Both");
        assertEquals("Both", title.getText().toString());
        UIController.vSetupUIParent(activity, header, left, R.drawable.ic_small_back, listener,
                right, R.drawable.ic_small_up, listener, title);
        assertEquals("Video Player", title.getText().toString());
        // This test saves no colour, so the header gets the default app colour 0xff006eff checked
        // in storageSavesReadsAndDefaults.
        assertEquals(0xff006eff, ((ColorDrawable) header.getBackground()).getColor());
        // Both icons end up white-tinted, with a drawable and a click listener.
        for (ImageView icon : new ImageView[]{left, right}) {
            assertEquals(white, icon.getColorFilter());
            assertNotNull(icon.getDrawable());
            assertTrue(icon.hasOnClickListeners());
        }
    }

    @Test
    public void animationsStartAndStopOnTheView() {
        View view = new View(activity);
        // vAnimationClick runs a set of animations, while vStartAnimation loads the given
        // resource, here a rotation.
        AnimationController.vAnimationClick(view);
        assertTrue(view.getAnimation() instanceof AnimationSet);
        AnimationController.vStartAnimation(activity, view, R.anim.rotate_spinner_smooth);
        assertTrue(view.getAnimation() instanceof RotateAnimation);
        AnimationController.vStopAnimation(activity, view);
        // Stopping replaces the animation with a zero-length AlphaAnimation instead of clearing
        // it, so getAnimation stays non-null.
        assertTrue(view.getAnimation() instanceof AlphaAnimation);
        assertEquals(0, view.getAnimation().getDuration());
    }

    @Test
    public void storageSavesReadsAndDefaults() {
        // A missing string key reads as "" unless a default is given; boolean keys return their
        // given default the same way.
        assertEquals("", DataController.getData(activity, DataController.userName));
        assertEquals("guest", DataController.getData(activity, DataController.userName, "guest"));
        DataController.vSaveData(activity, DataController.userName, "ann");
        assertEquals("ann", DataController.getData(activity, DataController.userName));
        assertTrue(DataController.getData(activity, "seen", true));
        DataController.vSaveData(activity, "seen", false);
        assertFalse(DataController.getData(activity, "seen", true));

        // Fresh defaults: rotate, full screen and social network on, ads shown, app colour
        // 0xff006eff.
        assertTrue(AppSettings.isEnableRotateScreen(activity));
        assertTrue(AppSettings.isEnableFullScreen(activity));
        assertTrue(AppSettings.isEnableSocialNetwork(activity));
        assertFalse(AppSettings.isNoAds(activity));
        assertEquals(0xff006eff, AppSettings.getAppColor(activity));
        assertEquals("x", AppSettings.getSetting(activity, "quality", "x"));
        // Every default is overwritten, then read back, to show each setter reaches its own key.
        AppSettings.vSaveSetting(activity, "quality", "hd");
        AppSettings.vSaveEnableRotateScreen(activity, false);
        AppSettings.vSaveEnableFullScreen(activity, false);
        AppSettings.vSaveEnableSocialNetwork(activity, false);
        AppSettings.vSaveNoAds(activity, true);
        AppSettings.vSaveAppColor(activity, 0xff00ff00);
        assertEquals("hd", AppSettings.getSetting(activity, "quality", "x"));
        assertFalse(AppSettings.isEnableRotateScreen(activity));
        assertFalse(AppSettings.isEnableFullScreen(activity));
        assertFalse(AppSettings.isEnableSocialNetwork(activity));
        assertTrue(AppSettings.isNoAds(activity));
        assertEquals(0xff00ff00, AppSettings.getAppColor(activity));
    }

    @Test
    public void jsonStatusChecksMatchOnlyTheirOwnValue() throws Exception {
        JSONObject success = new JSONObject("{\"status\":\"SUCCESS\",\"message\":\"Done\"}");
        JSONObject empty = new JSONObject();
        // Status checks compare the value exactly: "SUCCESS" matches, "success" does not, and a
        // missing key gives false.
        assertTrue(JSONUtils.isStatusSuccess(success));
        assertFalse(JSONUtils.isStatusSuccess(empty));
        assertFalse(JSONUtils.isStatusSuccess(new JSONObject("{\"status\":\"success\"}")));
        // The two-argument forms read the given key instead of "status".
        assertTrue(JSONUtils.isStatusSuccess(new JSONObject("{\"state\":\"SUCCESS\"}"), "state"));
        assertTrue(JSONUtils.isStatusEmailExisted(new JSONObject("{\"status\":\"EMAIL_EXISTED\"}")));
        assertTrue(JSONUtils.isStatusWrongPassword(new JSONObject("{\"status\":\"WRONG_PASSWORD\"}")));
        assertTrue(JSONUtils.isStatusNoResult(new JSONObject("{\"status\":\"NO_RESULT\"}")));
        assertTrue(JSONUtils.isStatusNoResult(new JSONObject("{\"state\":\"NO_RESULT\"}"), "state"));
        assertTrue(JSONUtils.isStatusMaintenance(new JSONObject("{\"status\":\"MAINTENANCE\"}")));
        // Each checker accepts only its own value, so SUCCESS fails all four.
        assertFalse(JSONUtils.isStatusEmailExisted(success) || JSONUtils.isStatusWrongPassword(success)
                || JSONUtils.isStatusNoResult(success) || JSONUtils.isStatusMaintenance(success));
        assertEquals("Done", JSONUtils.getMessage(success));
        // A missing message comes back as the four-letter string "null", not as null or "".
        assertEquals("null", JSONUtils.getMessage(empty));
    }

    @Test
    public void serviceIsLiveOnlyWhileTheSystemReportsIt() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(activity, "com.renralin.videoplayer.PlayerService");
        // The shadow then reports this one service as running.
        shadowOf(am).setServices(Collections.singletonList(info));
        assertTrue(ServiceUtils.isServiceLive(activity, "com.renralin.videoplayer.PlayerService"));
        // Only the full class name matches; the bare "PlayerService" does not.
        assertFalse(ServiceUtils.isServiceLive(activity, "PlayerService"));
    }

    private static boolean fullScreen(Dialog dialog) {
        dialog.getWindow().getDecorView();
        return (dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private Dialog[] newDialogs() {
        // Each call makes fresh dialogs, so the second loop sees dialogs created after the flag
        // was cleared.
        return new Dialog[]{DialogUtils.getNewDialog(activity), DialogUtils.getNewDialog(activity, 0, true),
                DialogUtils.getNewDialog(activity, false), DialogUtils.getNewDialogTransparent(activity),
                DialogUtils.getNewDialogTransparent(activity, 0), DialogUtils.getNewDialogHideKeyboard(activity)};
    }

    /**
     * The activity starts full screen, and each dialog factory is expected to follow the
     * activity's FLAG_FULLSCREEN at creation, so clearing the flag there changes the new dialogs.
     */
    @Test
    public void dialogFactoriesFollowTheActivitysFullScreen() {
        for (Dialog dialog : newDialogs()) {
            assertTrue(fullScreen(dialog));
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        for (Dialog dialog : newDialogs()) {
            assertFalse(fullScreen(dialog));
        }
    }

    @Test
    public void dialogFragmentTagBlocksShowingUntilClosed() {
        FragmentManager fm = activity.getSupportFragmentManager();
        // A tag is free until a fragment with it is committed; the idle below runs the commit,
        // after which both checks say no.
        assertTrue(DialogUtils.isEnableShowDialogFragment(fm, "tag"));
        new DialogFragment().show(fm, "tag");
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(DialogUtils.isEnableShowDialogFragment(fm, "tag"));
        assertFalse(DialogController.enableShowDialogFragment(fm, "tag"));
        // Closing a tag with no fragment does nothing; closing the real one frees the tag once the
        // looper runs.
        DialogUtils.vCloseDialogFragment(fm, "none");
        DialogUtils.vCloseDialogFragment(fm, "tag");
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(DialogController.enableShowDialogFragment(fm, "tag"));
    }

    @Test
    public void optionAdaptersShowTitleItemAndIconRows() throws Exception {
        OptionAdapter options = new OptionAdapter(activity);
        // The row views come from the six booleans of OptionItem. The first item draws the title
        // layout. The second draws a checked box with a bottom divider and no icon. The third
        // draws an icon with neither box nor divider.
        options.add(new OptionItem("Section", true, false, false, false, false, false));
        options.add(new OptionItem("Rotate", false, true, true, true, false, true));
        options.add(new OptionItem("Share", false, false, false, false, false, false));
        View title = options.getView(0, null, null), check = options.getView(1, null, null),
                icon = options.getView(2, null, null);
        assertEquals(View.VISIBLE, title.findViewById(R.id.layoutTitle).getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.layoutItem).getVisibility());
        assertEquals("Section", ((TextView) title.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Rotate", ((TextView) check.findViewById(R.id.tvItem)).getText().toString());
        assertTrue(((CheckBox) check.findViewById(R.id.cbItem)).isChecked());
        assertEquals(View.GONE, check.findViewById(R.id.ivItem).getVisibility());
        assertEquals(View.VISIBLE, check.findViewById(R.id.vBottom).getVisibility());
        assertEquals(View.GONE, icon.findViewById(R.id.cbItem).getVisibility());
        assertEquals(View.VISIBLE, icon.findViewById(R.id.ivItem).getVisibility());
        assertEquals(View.GONE, icon.findViewById(R.id.vBottom).getVisibility());

        byte[] png = Files.readAllBytes(Paths.get("stubs", "server", "avatar.png"));
        // decodeToBitmap turns PNG bytes into a Bitmap, here expected to be 48 pixels wide.
        assertEquals(48, options.decodeToBitmap(png).getWidth());

        OptionMainAdapter main = new OptionMainAdapter(activity);
        // OptionMainAdapter rows show the item's icon and text.
        main.add(new OptionMainItem(R.drawable.ic_small_up, "Upload"));
        View row = main.getView(0, null, null);
        assertEquals("Upload", ((TextView) row.findViewById(R.id.tv)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.iv)).getDrawable());
    }
}
