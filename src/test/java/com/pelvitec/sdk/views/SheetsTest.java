/*
 * Checks ActionSheet and ActionSheetInput inside MainActivity. Each test builds a sheet, shows it,
 * takes it from ShadowDialog as the latest dialog and inspects the rows inside llAction. Callbacks
 * append to heard, so one list comparison proves both which callbacks ran and their order.
 */
package com.pelvitec.sdk.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitec.sdk.R;
import com.renralin.videoplayer.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SheetsTest {

    private MainActivity activity;
    /**
     * JUnit creates a new instance for each test, so this list always starts empty.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ViewGroup rows(Dialog dialog) {
        return dialog.findViewById(R.id.llAction);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv)).getText().toString();
    }

    private View.OnClickListener note(final String what) {
        return v -> heard.add(what);
    }

    @Test
    public void actionSheetShowsRowsInOrderAndRunsTheTappedAction() {
        ActionSheet sheet = new ActionSheet(activity);
        sheet.setTitle("Title");
        sheet.setMessage("Message");
        sheet.addAction("Play", note("play"));
        sheet.addAction("Delete", note("delete"), false);
        sheet.addActionOk(note("ok"));
        sheet.setOnDismissActionSheetListener(() -> heard.add("dismissed"));
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = rows(dialog);
        // The title and message take rows too, and cancel is appended after OK, so four added
        // entries give six rows.
        assertEquals(6, rows.getChildCount());
        String[] texts = {"Title", "Message", "Play", "Delete", activity.getString(android.R.string.ok),
                activity.getString(R.string.cancel)};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], text(rows.getChildAt(i)));
        }
        // An action added with false gets no click listener, so its row cannot be tapped.
        assertFalse(rows.getChildAt(3).hasOnClickListeners());

        rows.getChildAt(2).performClick();
        // Idles so that the dismiss callback has run; the tapped action comes before it in heard.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(List.of("play", "dismissed"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionSheetCancelTextProcessingAndNotCancelable() {
        ActionSheet sheet = new ActionSheet(activity);
        sheet.setButtonCancelText("Later");
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A sheet with no actions still shows its cancel row, here with the custom text.
        assertEquals("Later", text(rows(dialog).getChildAt(0)));
        // Tapping the backdrop dismisses a cancelable sheet.
        dialog.findViewById(R.id.rlParent).performClick();
        assertFalse(dialog.isShowing());

        ActionSheet busy = new ActionSheet(activity);
        busy.setProcessing();
        busy.setCancelable(false);
        busy.setColor(0xff00aa00);
        busy.show();
        Dialog busyDialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.processing), text(rows(busyDialog).getChildAt(0)));
        // setCancelable(false) leaves the backdrop without a listener and makes the dialog itself
        // not cancelable, while setProcessing puts the processing text in the first row.
        assertFalse(busyDialog.findViewById(R.id.rlParent).hasOnClickListeners());
        assertFalse(shadowOf(busyDialog).isCancelable());
        // setColor paints the container that holds the rows.
        assertEquals(0xff00aa00, ((android.graphics.drawable.ColorDrawable) rows(busyDialog).getBackground()).getColor());
    }

    @Test
    public void inputSheetWithNullCheckEnablesOkOnTextAndStaysOpen() {
        ActionSheetInput sheet = new ActionSheetInput(activity, "Name", true, text -> heard.add(text));
        sheet.setOnDismissActionSheetInputListener(() -> heard.add("dismissed"));
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et = dialog.findViewById(R.id.et);
        View ok = rows(dialog).getChildAt(1);
        assertEquals("Name", et.getHint().toString());
        // OK is row 1, after the input row, and stays disabled while the text is empty or only
        // spaces.
        assertFalse(ok.isEnabled());
        et.setText("   ");
        assertFalse(ok.isEnabled());
        et.setText("Holiday");
        assertTrue(ok.isEnabled());

        ok.performClick();
        assertEquals(List.of("Holiday"), heard);
        // With the null check on, OK hands over the text but leaves the sheet open; setLoading
        // then shows the processing text in the OK row.
        assertTrue(dialog.isShowing());
        sheet.setLoading();
        assertEquals(activity.getString(R.string.processing), text(ok));

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
        // The static dismiss closes the open input sheet and hides the soft keyboard shown just
        // before. Its dismiss listener has fired once the looper idles.
        ActionSheetInput.dismiss();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Holiday", "dismissed"), heard);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void inputSheetWithoutNullCheckClosesOnOkWithTheText() {
        ActionSheetInput sheet = new ActionSheetInput(activity, "Name", false, text -> heard.add(text));
        sheet.setDefaultText("Draft");
        // selectAll before show selects the whole default text, all 5 characters of Draft.
        sheet.selectAll();
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et = dialog.findViewById(R.id.et);
        assertEquals("Draft", et.getText().toString());
        assertEquals(5, et.getSelectionEnd() - et.getSelectionStart());
        View ok = rows(dialog).getChildAt(1);
        assertTrue(ok.isEnabled());
        // Without the null check, OK closes the sheet and hands over the text. No dismiss listener
        // is set, so heard holds only the text.
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Draft"), heard);
    }
}
