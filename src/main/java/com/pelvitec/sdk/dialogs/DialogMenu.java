/*
 * Shows a slide-in settings menu as a list of ten rows built in vInit and acts on a tapped row by
 * its position. The actions are a colour change, a rotation toggle, a full-screen toggle with
 * relaunch, opening another app or its store page, a web page, the apps-and-games dialog, sharing
 * and feedback. Tapping the surrounding layoutParent dismisses the menu. The switch in the item
 * listener depends on the order in which rows are added, so adding or moving a row means
 * renumbering the cases.
 */
package com.pelvitec.sdk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.pelvitec.sdk.PelvitecSDK;
import com.pelvitec.sdk.R;
import com.pelvitec.sdk.adapters.OptionAdapter;
import com.pelvitec.sdk.adapters.models.OptionItem;
import com.pelvitec.sdk.controller.ColorController;
import com.pelvitec.sdk.controller.IntentController;
import com.pelvitec.sdk.settings.AppSettings;
import com.pelvitec.sdk.utils.AppUtils;
import com.pelvitec.sdk.utils.DialogUtils;
import com.pelvitec.sdk.views.ActionSheet;

public class DialogMenu extends DialogFragment implements OnClickListener
{
    private Activity activity;
    private Dialog dialog;

    @Override
    public void onAttach(Activity activity)
    {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        dialog = DialogUtils.getNewDialogTransparent(activity, R.style.dialogAnimSlideLeftRight);
        dialog.setContentView(R.layout.dialog_menu);
        vInit(dialog);
        dialog.show();
        return dialog;
    }

    private void vInit(Dialog dialog)
    {
        ColorController.vSetBackgroundColor(activity, dialog.findViewById(R.id.layoutMenu));
        // layoutParent dismisses the menu through onClick below on any click that reaches it.
        dialog.findViewById(R.id.layoutParent).setOnClickListener(this);

        OptionAdapter optionAdapter = new OptionAdapter(activity);
        // Row positions: 0 interface settings, 1 colour, 2 rotation, 3 full screen, 4 more
        // options, 5 camera app, 6 fan page, 7 apps and games, 8 share, 9 feedback.
        optionAdapter.add(new OptionItem(getString(R.string.interfaceSettings), true, false, false, false, false, false));
        optionAdapter.add(new OptionItem(getString(R.string.changeColor), false, false, false, false, true, false));
        // The rotation and full-screen rows are passed the values saved in AppSettings at the
        // moment the menu opens.
        optionAdapter.add(new OptionItem(getString(R.string.rotateScreen), false, false, true, AppSettings.isEnableRotateScreen(activity), false, false));
        optionAdapter.add(new OptionItem(getString(R.string.textviewEnableFullScreen), false, false, true, AppSettings.isEnableFullScreen(activity), false, true));
        optionAdapter.add(new OptionItem(getString(R.string.textviewMoreOptions), true, false, false, false, false, false));
        //intent to click
        optionAdapter.add(new OptionItem(getString(R.string.beautyCamera), false, false, false, false, true, false));
        optionAdapter.add(new OptionItem(getString(R.string.ourFanpage), false, false, false, false, true, false));
        //dialog to click
        optionAdapter.add(new OptionItem(getString(R.string.appsAndGames), false, false, false, false, true, false));
        //share and feedback
        optionAdapter.add(new OptionItem(getString(R.string.textviewShareApp), false, false, false, false, false, false));
        optionAdapter.add(new OptionItem(getString(R.string.textviewFeedback), false, false, false, false, false, true));

        ListView lvMenu = (ListView) dialog.findViewById(R.id.lvMenu);
        // The list has no header view, so the click position equals the adapter index used above.
        lvMenu.setAdapter(optionAdapter);
        lvMenu.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Rows 0 and 4 leave the menu open and fall through to default, doing nothing;
                // every other row asks the menu to close before running its action.
                if (position != 0 && position != 4)
                {
                    dismiss();
                }

                switch (position)
                {
                    // Colour change goes to ColorController with this fragment's FragmentManager.
                    case 1:
                        //change color
                        ColorController.vChangeColor(activity, getFragmentManager());
                        break;
                    case 2:
                        // The setting is toggled first and then read back, so the orientation
                        // matches the value just saved: enabled follows the sensor, disabled locks
                        // to portrait.
                        AppSettings.vSaveEnableRotateScreen(activity, !AppSettings.isEnableRotateScreen(activity));
                        if (AppSettings.isEnableRotateScreen(activity))
                        {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                        else
                        {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        break;
                    case 3:
                        ActionSheet actionSheet = new ActionSheet(activity);
                        actionSheet.setMessage(getString(R.string.textviewConfirmFullScreenOrNot));
                        actionSheet.addAction(getString(android.R.string.ok), new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // On OK the flag is flipped, the activity finished and the app's
                                // launch intent started with CLEAR_TOP, so the app starts again
                                // from its launch activity.
                                AppSettings.vSaveEnableFullScreen(activity, !AppSettings.isEnableFullScreen(activity));
                                activity.finish();
                                Intent i = activity.getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(i);
                            }
                        });
                        // Nothing is toggled until OK is pressed in the sheet.
                        actionSheet.show();
                        break;
                    case 5:
                        //open beauty camera, or its store page if not installed
                        String pkName = "com.GBW+Games.smartcamera";
                        if (AppUtils.isAppInstalled(activity, pkName))
                        {
                            IntentController.vOpenOtherApp(activity, pkName);
                        }
                        else
                        {
                            IntentController.vOpenAppOnGooglePlay(activity, pkName);
                        }
                        break;
                    case 6:
                        //intent to our fanpage
                        IntentController.vOpenUrl(activity, "http://facebook.com/examplepage");
                        break;
                    case 7:
                        //dialog to download app or game
                        PelvitecSDK.vDialogAds(getFragmentManager());
                        break;
                    case 8:
                        //share app
                        IntentController.vShareApp(activity);
                        break;
                    case 9:
                        //action sheet to intent to send feedback
                        final ActionSheet actionSheetRate = new ActionSheet(activity);
                        actionSheetRate.setMessage(getString(R.string.textviewConfirmRatingAndReview));
                        // Feedback starts only from the sheet's OK action.
                        actionSheetRate.addActionOk(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                //intent to feedback
                                IntentController.vFeedback(activity);
                            }
                        });
                        actionSheetRate.show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // In this class only layoutParent is routed here, so any click on it closes the menu.
        dismiss();
    }
}
