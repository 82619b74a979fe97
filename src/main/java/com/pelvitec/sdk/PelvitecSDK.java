/*
 * Asks for storage read and write permissions at runtime and gives static helpers that show the
 * ads and menu dialogs and set up an activity's orientation, fullscreen mode and status bar from
 * the app settings. An instance is bound to one activity, and onCreate starts the permission
 * check. The permission answer only reaches this object through onRequestPermissionsResult, so the
 * host activity has to pass it on. The static helpers need no instance and can be called from any
 * activity or fragment manager.
 */
package com.pelvitec.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import com.pelvitec.sdk.controller.DialogController;
import com.pelvitec.sdk.dialogs.DialogAds;
import com.pelvitec.sdk.dialogs.DialogMenu;
import com.pelvitec.sdk.settings.AppSettings;
import com.pelvitec.sdk.utils.AndroidUtils;

@SuppressLint({"InlinedApi", "NewApi"})
public class PelvitecSDK implements OnRequestPermissionsResultCallback {

    private Activity mActivity;
    // Both permissions are asked for together, and the result handler expects exactly this many
    // answers (two), so keep the order and count in step with the handler.
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // Request code tying the request to its answer; onRequestPermissionsResult ignores answers
    // carrying any other code.
    private int REQUEST_PERMISSONS = 11;


    public PelvitecSDK(Activity activity) {
        this.mActivity = activity;
    }

    public void onCreate() {
        vRequestPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The length check guards the index reads below: only an answer with both entries, in the
        // same order as PERMISSIONS, gets through.
        if (requestCode == REQUEST_PERMISSONS) {
            if (grantResults.length == PERMISSIONS.length) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int secondResult = grantResults[1];
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void vRequestPermission() {
        // Runtime grants exist only from API 23 (M). On older versions the manifest grants apply
        // and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permission2Check = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // If either permission is missing, both are requested again. The system sends the
            // answer to the activity, not directly to this object.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED || permission2Check != PackageManager.PERMISSION_GRANTED) {
                // fires the request
                ActivityCompat.requestPermissions(mActivity, PERMISSIONS, REQUEST_PERMISSONS);
                return;
            }
        }
    }


    public static void vDialogAds(FragmentManager mFragmentManager) {
        // The dialog's simple class name is both the tag passed to the controller check and the
        // tag used to show the fragment, so the two must match for the check to see an already
        // shown dialog.
        if (DialogController.enableShowDialogFragment(mFragmentManager, DialogAds.class.getSimpleName())) {
            DialogAds mDialogAds = new DialogAds();
            mDialogAds.show(mFragmentManager, DialogAds.class.getSimpleName());
        }
    }

    public static void vOpenMenu(Activity mActivity, FragmentManager mFragmentManager) {
        // Same tag rule as the ads dialog, using the menu dialog's class name.
        if (DialogController.enableShowDialogFragment(mFragmentManager, DialogMenu.class.getSimpleName())) {
            DialogMenu mDialogMenu = new DialogMenu();
            mDialogMenu.show(mFragmentManager, DialogMenu.class.getSimpleName());
        }
    }


    // Reads the rotation and fullscreen settings on each call, so call it again after they change
    // to apply them.
    public static void setupScreen(Activity mActivity) {
        /*
        get orientation app from settings
         */
        if (AppSettings.isEnableRotateScreen(mActivity)) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        /*
        get style app (fullscreen or stretch)
         */
        if (AppSettings.isEnableFullScreen(mActivity)) {
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Only versions above KITKAT_WATCH (API 20), meaning 21 and later, get a colored
            // status bar. On older versions the window is left as it is.
            if (AndroidUtils.getOSVersion() > Build.VERSION_CODES.KITKAT_WATCH) {
                Window window = mActivity.getWindow();
                // The platform only paints the status bar color when the window draws the system
                // bar backgrounds and the status bar is not translucent, so both flag changes must
                // come before setStatusBarColor.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(AppSettings.getAppColor(mActivity));
            }
        }
    }
}
