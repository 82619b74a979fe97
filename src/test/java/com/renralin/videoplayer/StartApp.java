/*
 * Runs under the JUnit runner only so that Robolectric can host the activity. It asserts nothing
 * and prints the server address, the title, and one line per listed video with its name, size and
 * time.
 */
package com.renralin.videoplayer;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.sdk.AppsServerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: starts the stand-in apps server, launches MainActivity under Robolectric
 * and prints what its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is started before the launch, so it is already up when the activity starts.
        System.out.println("Apps server: " + AppsServerHelper.pointApiAtServer());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.tvTitle)).getText());
        ListAdapter rows = ((ListView) activity.findViewById(R.id.lv)).getAdapter();
        System.out.println("Video files: " + rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            // A null parent is enough, because each row is only read and never attached to the
            // list.
            android.view.View row = rows.getView(i, null, null);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tvFileName)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.tvFileSize)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.tvFileTime)).getText());
        }
    }
}
