/*
 * Lets the user pick a new app colour on a colour wheel with a value bar, starting from the colour
 * saved in AppSettings. Cancel dismisses, and so does OK when the colour is unchanged. OK with a
 * new colour informs the listener, then asks through an ActionSheet to restart, and only if the
 * user accepts does it save the colour and relaunch the activity. Default asks the same question
 * and, on acceptance, saves a fixed default colour and relaunches.
 */
package com.pelvitec.sdk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.ColorPicker.OnColorChangedListener;
import com.larswerkman.holocolorpicker.ValueBar;
import com.pelvitec.sdk.R;
import com.pelvitec.sdk.controller.AnimationController;
import com.pelvitec.sdk.settings.AppSettings;
import com.pelvitec.sdk.utils.DialogUtils;
import com.pelvitec.sdk.views.ActionSheet;

public class DialogColorPicker extends DialogFragment implements OnClickListener
{
    private Activity activity;
    private Dialog dialog;
    /**
     * currentColor is the saved colour when the dialog opened; pickedColor follows the wheel and
     * starts equal to it, so pressing OK without touching the wheel counts as unchanged.
     */
    private int currentColor, pickedColor;
    private OnChooseColorListener onChooseColorListener;

    /**
     * Used when the fragment is re-created; it has no listener then.
     */
    public DialogColorPicker()
    {
    }

    /**
     * With the no-argument constructor the listener stays null, which onClick checks before
     * calling it.
     */
    public DialogColorPicker(OnChooseColorListener onChooseColorListener)
    {
        this.onChooseColorListener = onChooseColorListener;
    }

    public interface OnChooseColorListener
    {
        public void onFinish(int result);
    }

    @Override
    public void onAttach(Activity activity)
    {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        dialog = DialogUtils.getNewDialogTransparent(activity);
        dialog.setContentView(R.layout.dialog_color_picker);
        dialog.show();
        vInit();
        return dialog;
    }

    private void vInit()
    {
        ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.picker);
        ValueBar valueBar = (ValueBar) dialog.findViewById(R.id.valuebar);
        picker.addValueBar(valueBar);

        currentColor = pickedColor = AppSettings.getAppColor(activity);
        // The wheel's old centre shows the saved colour so it can be compared with the new pick.
        picker.setOldCenterColor(currentColor);
        picker.setOnColorChangedListener(new OnColorChangedListener()
        {
            @Override
            public void onColorChanged(int color)
            {
                pickedColor = color;
            }
        });

        // The line uses the saved colour, not the pick, and nothing here updates it as the wheel
        // moves.
        dialog.findViewById(R.id.viewLine).setBackgroundColor(AppSettings.getAppColor(activity));

        dialog.findViewById(R.id.tvCancel).setOnClickListener(this);
        dialog.findViewById(R.id.tvOk).setOnClickListener(this);
        dialog.findViewById(R.id.tvDefault).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        AnimationController.vAnimationClick(v);
        if (v.getId() == R.id.tvCancel)
        {
            dismiss();
        }
        else if (v.getId() == R.id.tvOk)
        {
            if (pickedColor != currentColor)
            {
                if (onChooseColorListener != null)
                {
                    // The listener hears of the new colour before the user confirms, so it is
                    // called even if the restart sheet is then declined.
                    onChooseColorListener.onFinish(pickedColor);
                }
                ActionSheet action = new ActionSheet(activity);
                action.setMessage(getString(R.string.confirmRestart));
                action.addAction(getString(android.R.string.ok), new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The colour is stored before the activity finishes, so it is already
                        // saved when the activity is started again.
                        AppSettings.vSaveAppColor(activity, pickedColor);
                        //restart
                        Intent i = activity.getIntent();
                        activity.finish();
                        activity.startActivity(i);
                    }
                });
                action.show();
            }
            else
            {
                dismiss();
            }
        }
        else if (v.getId() == R.id.tvDefault)
        {
            // Default skips the wheel entirely: on confirmation it writes a fixed ARGB colour,
            // even if that colour is already the saved one.
            ActionSheet action = new ActionSheet(activity);
            action.setMessage(getString(R.string.confirmRestart));
            action.addAction(getString(android.R.string.ok), new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //default app color
                    AppSettings.vSaveAppColor(activity, 0xff006eff);
                    //restart
                    Intent i = activity.getIntent();
                    activity.finish();
                    activity.startActivity(i);
                }
            });
            action.show();
        }
    }
}
