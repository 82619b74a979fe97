package com.pelvitec.sdk;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvitec.sdk.controller.ClipboardController;
import com.pelvitec.sdk.controller.KeyboardController;
import com.pelvitec.sdk.controller.ToastController;
import com.renralin.videoplayer.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvToast)).getText().toString();
    }

    @Test
    public void toastsShowTheirTextInTheCustomLayout() {
        ToastController.vToastLong(activity, "Saved");
        assertEquals("Saved", lastToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ToastController.vToastNoInternet(activity);
        assertEquals(activity.getString(R.string.toastErrorNoInternet), lastToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void clipboardCopiesTextAndIgnoresBlank() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardController.copy(activity, "  ");
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(lastToast());
        ClipboardController.copy(activity, "hello");
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.toastCopiedToClipboard), lastToast());
    }

    @Test
    public void keyboardHideLeavesNoDialog() {
        KeyboardController.hide(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
