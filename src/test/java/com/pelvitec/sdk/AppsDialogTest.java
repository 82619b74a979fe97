/*
 * Robolectric tests of the SDK's apps dialog against the local apps server. They cover the listing
 * and tab switch, a late games response that must not overwrite the apps tab, retries and the
 * reload button when the server is down, tapping an app, APIConnector's null results, and the
 * default photo for a missing URL. setUp points the API at the server before building
 * MainActivity. Each test then waits with idleUntil, because lists arrive from background work.
 */
package com.pelvitec.sdk;

import static com.pelvitec.sdk.AppsServerHelper.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.sdk.adapters.models.AppItem;
import com.pelvitec.sdk.connector.AppConnector;
import com.pelvitec.sdk.connector.supporter.APIConnector;
import com.pelvitec.sdk.controller.PhotoDownloaderController;
import com.pelvitec.sdk.dialogs.DialogAds;
import com.renralin.videoplayer.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AppsDialogTest {

    private MainActivity activity;
    /**
     * API base URL of the local server; tests that point the API elsewhere switch back to it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = AppsServerHelper.pointApiAtServer();
        // setup() carries the activity through create, start and resume, so onResume has already
        // built its list.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View openDialog() {
        PelvitecSDK.vDialogAds(activity.getSupportFragmentManager());
        // Idling the main looper lets the fragment transaction commit, so findFragmentByTag can
        // see the dialog.
        shadowOf(activity.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogAds.class.getSimpleName());
        // Views inside the dialog live in its own window, not the activity's, so lookups start at
        // this decor view.
        return fragment.getDialog().getWindow().getDecorView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String countOf(Context context, String type, String appId) throws Exception {
        // Fetches page 1 afresh on each call, so the count reflects the server at that moment. If
        // the appId is absent, getJSONObject throws once i passes the last entry, which ends the
        // loop.
        for (int i = 0; ; i++) {
            JSONObject app = AppConnector.get(context, type, 1).getJSONArray("apps").getJSONObject(i);
            if (app.getString("appId").equals(appId)) {
                return app.getString("appCountView");
            }
        }
    }

    @Test
    public void listsTheServersAppsThenGamesWithoutInstalledOnes() throws Exception {
        final ListView lv = openDialog().findViewById(R.id.lv);
        idleUntil(() -> lv.getAdapter() != null);
        ListAdapter adapter = lv.getAdapter();
        // 7 apps on the server, less this app itself, plus the tab row
        assertEquals(7, adapter.getCount());
        View row = adapter.getView(1, null, lv);
        assertEquals("Quick Notes", text(row, R.id.tvAppName));
        assertEquals("Notes and lists that sync", text(row, R.id.tvAppInfo));
        assertEquals("830", text(row, R.id.tvAppCountView));

        ((View) lv.findViewById(R.id.rlGames)).performClick();
        // Waits for a new adapter object rather than a new count, since the swap is what shows
        // that the games load finished.
        idleUntil(() -> lv.getAdapter() != adapter);
        assertEquals(6, lv.getAdapter().getCount());
        // Row 0 stays the tab row, so item 1 is the first game.
        assertEquals("com.sample.blocks", ((AppItem) lv.getAdapter().getItem(1)).appPackage);
    }

    @Test
    public void aGamesLoadThatEndsAfterTheAppsTabDoesNotReplaceTheApps() throws Exception {
        final ListView lv = openDialog().findViewById(R.id.lv);
        idleUntil(() -> lv.getAdapter() != null);
        // Fetched up front from the local server, so the slow server can return identical games
        // data.
        final byte[] games = AppConnector.get(activity, "game", 1).toString().getBytes();
        final CountDownLatch gamesAsked = new CountDownLatch(1), appsShown = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            gamesAsked.countDown();
            try {
                appsShown.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, games.length);
            exchange.getResponseBody().write(games);
            exchange.close();
        });
        slow.start();
        AppsServerHelper.pointApiAt("http://127.0.0.1:" + slow.getAddress().getPort() + "/");
        ((View) lv.findViewById(R.id.rlGames)).performClick();
        // Blocks until the games request is in flight, so the switch to Apps happens while that
        // request is still pending.
        gamesAsked.await();
        // Restored before clicking Apps, so that request goes to the fast server.
        AppsServerHelper.pointApiAt(base);
        final ListAdapter first = lv.getAdapter();
        ((View) lv.findViewById(R.id.rlApps)).performClick();
        idleUntil(() -> lv.getAdapter() != first);
        // Released only after the apps adapter is shown, so the games response lands strictly
        // later.
        appsShown.countDown();
        // About a second of real time with looper idles gives the late games result a chance to
        // post to the main thread before the check.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(activity.getMainLooper()).idle();
        }
        slow.stop(0);
        assertEquals("Quick Notes", ((AppItem) lv.getAdapter().getItem(1)).appName);
    }

    @Test
    public void serverDownRetriesThreeTimesThenOffersReload() throws Exception {
        AppsServerHelper.pointApiAt(AppsServerHelper.closedBase());
        final View reload = openDialog().findViewById(R.id.btReload);
        idleUntil(() -> reload.getVisibility() == View.VISIBLE);
        // Index 3 is the fourth line logged under the DialogAds tag.
        assertEquals("Retry: 3", ShadowLog.getLogsForTag("DialogAds").get(3).msg);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the reload click is expected to show the no-internet toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        reload.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(activity.getString(R.string.toastErrorNoInternet), text(ShadowToast.getLatestToast().getView(), R.id.tvToast));
    }

    @Test
    public void tappingAnAppOpensItsStorePageAndCountsTheView() throws Exception {
        final ListView lv = openDialog().findViewById(R.id.lv);
        idleUntil(() -> lv.getAdapter() != null);
        // Item 2 is the second app, after the tab row at 0.
        AppItem item = (AppItem) lv.getAdapter().getItem(2);
        final String before = countOf(activity, "app", item.appId);
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.rlAppItem).performClick();
        assertEquals("market://details?id=" + item.appPackage,
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The view count is sent in the background, so the test polls until the server reports
        // exactly one more. A failed read returns false and polling goes on.
        idleUntil(() -> {
            try {
                return Integer.parseInt(countOf(activity, "app", item.appId)) == Integer.parseInt(before) + 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void apiConnectorGivesNullForNonJsonAndHttpErrors() {
        // A PNG body is not JSON, and missing.php gives an HTTP error; both yield null. The list
        // endpoint with form body "type=app" yields a result.
        assertNull(APIConnector.post(activity, base + "avatar.png", ""));
        assertNull(APIConnector.post(activity, base + "missing.php", ""));
        assertNotNull(APIConnector.post(activity, base + "apps_list.php", "type=app"));
    }

    @Test
    public void missingPhotoUrlLoadsTheServersDefaultPhoto() throws Exception {
        final ImageView iv = new ImageView(activity);
        activity.addContentView(iv, new android.view.ViewGroup.LayoutParams(100, 100));
        // With a null URL the loader is expected to fall back to API.defaultPhotoCorrupt, which
        // the helper points at the server's default_photo.png.
        PhotoDownloaderController.vLoadPhoto(activity, (String) null, iv);
        // Picasso's PicassoDrawable class is not public, so the test matches it by simple name.
        idleUntil(() -> iv.getDrawable() != null && iv.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }
}
