/*
 * Launcher activity. onCreate sets up the screen, the header and the SDK instance. Every onResume
 * rebuilds the list of video files found directly in the public Movies folder, so files added
 * while the app was away show up. Permission results go to the SDK instance made in onCreate, and
 * back presses go to PelvitecAds.vAdsSoftwareWhenExit instead of the default handling.
 */
package com.renralin.videoplayer;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.sdk.PelvitecSDK;
import com.pelvitec.sdk.ads.PelvitecAds;
import com.pelvitec.sdk.controller.UIController;
import com.pelvitec.sdk.utils.FileUtils;
import com.renralin.videoplayer.adapters.FileAdapter;
import com.renralin.videoplayer.adapters.items.FileItem;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Launcher: the app's header and the video files of the public Movies folder.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Made in onCreate; onRequestPermissionsResult relies on onCreate having run first.
     */
    private PelvitecSDK pelvitecSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PelvitecSDK.setupScreen(this);
        setContentView(R.layout.activity_main);
        UIController.vSetupUIParent(this, findViewById(R.id.header),
                (ImageView) findViewById(R.id.ivLeft), android.R.drawable.ic_menu_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PelvitecSDK.vOpenMenu(MainActivity.this, getSupportFragmentManager());
                    }
                }, (TextView) findViewById(R.id.tvTitle));
        pelvitecSDK = new PelvitecSDK(this);
        pelvitecSDK.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FileAdapter fileAdapter = new FileAdapter(this);
        // listFiles gives null when the folder is missing or cannot be read. Subfolders are not
        // entered, and a folder name without a dot gets no MIME type, so it is skipped.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles();
        if (files != null) {
            for (File file : files) {
                String mimeType = FileUtils.getFileMimeType(file);
                // For example, "trip.mp4" maps to "video/mp4" and is listed, while "a.jpg" maps to
                // "image/jpeg" and is not.
                if (mimeType != null && mimeType.startsWith("video/")) {
                    fileAdapter.add(new FileItem(file.getPath(), file.getName(),
                            Formatter.formatFileSize(this, file.length()),
                            DateFormat.getDateInstance().format(new Date(file.lastModified())),
                            android.R.drawable.ic_media_play));
                }
            }
        }
        ((ListView) findViewById(R.id.lv)).setAdapter(fileAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        pelvitecSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the default finish does not run here; what
        // happens on back is left to this SDK call.
        PelvitecAds.vAdsSoftwareWhenExit(this, true, null);
    }
}
