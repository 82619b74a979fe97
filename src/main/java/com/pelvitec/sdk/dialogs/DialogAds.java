/*
 * Shows a dialog listing apps or games fetched from the server, with a tab row, a spinner in the
 * header's right icon during loads, a reload button and a banner ad. vInitData fetches page 1 for
 * currentType on a worker thread and hands the result to the UI thread, which highlights the
 * selected tab and lets vParseJson fill a fresh AppAdapter, leaving out apps already installed. A
 * null or malformed response goes to vRetry, which reloads automatically while online and
 * otherwise shows the reload button.
 */
package com.pelvitec.sdk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvitec.sdk.R;
import com.pelvitec.sdk.adapters.AppAdapter;
import com.pelvitec.sdk.adapters.models.AppItem;
import com.pelvitec.sdk.connector.AppConnector;
import com.pelvitec.sdk.connector.serverside.KEY;
import com.pelvitec.sdk.controller.AnimationController;
import com.pelvitec.sdk.controller.ToastController;
import com.pelvitec.sdk.controller.UIController;
import com.pelvitec.sdk.utils.AppUtils;
import com.pelvitec.sdk.utils.DialogUtils;
import com.pelvitec.sdk.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogAds extends DialogFragment implements OnClickListener
{
    /**
     * Set in onAttach before any dialog is built; every later step uses it as the Context and to
     * reach the UI thread.
     */
    private Activity activity;
    private ImageView ivRight;
    private Button btReload;
    private AppAdapter appAdapter;
    private ListView lv;
    /**
     * Counts automatic retries for the life of the fragment; it only grows, so at most three
     * automatic reloads happen in total, and reload or tab clicks are not counted.
     */
    private int countRetry = 0;
    private AdView adView;
    /**
     * Either "app" or "game"; written by the tab clicks and read when a load result arrives, both
     * on the UI thread.
     */
    private String currentType = "app";
    private RelativeLayout rlApps, rlGames;

    @Override
    public void onAttach(Activity activity)
    {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_ads);
        dialog.show();

        vInitUI(dialog);
        vInitData();

        return dialog;
    }

    private void vInitUI(Dialog dialog)
    {
        UIController.vSetupUIParent(activity,
                dialog.findViewById(R.id.header),
                //left
                (ImageView) dialog.findViewById(R.id.ivLeft),
                R.drawable.ic_small_back,
                new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        AnimationController.vAnimationClick(v);
                        dismiss();
                    }
                },
                //other
                (TextView) dialog.findViewById(R.id.tvTitle), getString(R.string.appsAndGames));
        ivRight = (ImageView) dialog.findViewById(R.id.ivRight);
        lv = (ListView) dialog.findViewById(R.id.lv);
        lv.setFastScrollEnabled(true);
        // The tab row is added as a list header rather than placed in the dialog layout, so it
        // scrolls with the apps.
        View header = activity.getLayoutInflater().inflate(R.layout.ui_header_dialog_ads, null);
        rlApps = (RelativeLayout) header.findViewById(R.id.rlApps);
        rlGames = (RelativeLayout) header.findViewById(R.id.rlGames);
        lv.addHeaderView(header);
        btReload = (Button) dialog.findViewById(R.id.btReload);
        btReload.setOnClickListener(this);
        rlApps.setOnClickListener(this);
        rlGames.setOnClickListener(this);
    }

    private void vInitData()
    {
        //ui
        ivRight.setImageResource(R.drawable.ic_small_spinner);
        // Each load shows the spinning icon and hides reload, so the reload button cannot be
        // pressed again while a fetch is running.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_spinner_smooth));
        btReload.setVisibility(View.GONE);

        //data is loaded off the ui thread
        final String type = currentType;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final JSONObject jsonObject = AppConnector.get(activity, type, 1);
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A load of a tab that is no longer selected is dropped; the selected
                        // tab's own load shows its list.
                        if (!type.equals(currentType))
                        {
                            return;
                        }
                        //ui
                        ivRight.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.none));
                        // Two loads of the same tab both pass the check above, and whichever
                        // arrives later rebuilds the list.
                        ivRight.setVisibility(View.GONE);
                        try
                        {
                            if (currentType.equals("app"))
                            {
                                rlApps.setBackgroundColor(getResources().getColor(R.color.white));
                                rlGames.setBackgroundColor(getResources().getColor(R.color.backgr));
                            }
                            else
                            {
                                rlApps.setBackgroundColor(getResources().getColor(R.color.backgr));
                                rlGames.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                            //data
                            vParseJson(jsonObject);
                        } catch (Exception e)
                        {
                            // Exceptions other than JSONException, such as a failing resource
                            // lookup, land here: the spinner is already hidden and neither a retry
                            // nor the reload button follows.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    private void vParseJson(JSONObject jsonObject)
    {
        try
        {
            if (jsonObject != null)
            {
                // A missing apps array or a missing field in any entry throws JSONException, which
                // abandons the whole page and retries; rows added before the failure are never
                // shown because the adapter is attached only at the end.
                JSONArray jsonArray = jsonObject.getJSONArray(KEY.apps);
                appAdapter = new AppAdapter(activity);
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject json = jsonArray.getJSONObject(i);
                    String appId = json.getString(KEY.appId);
                    String appPackage = json.getString(KEY.appPackage);
                    String appAvatar = json.getString(KEY.appAvatar);
                    String appName = json.getString(KEY.appName);
                    String appInfo = json.getString(KEY.appInfo);
                    String appCountDownloads = json.getString(KEY.appCountView);
                    String appTime = json.getString(KEY.appTimeLast);

                    // Installed apps are skipped; five entries with two of them installed give a
                    // list of three.
                    if (AppUtils.isAppInstalled(activity, appPackage))
                    {
                        continue;
                    }
                    //list
                    appAdapter.add(new AppItem(appId, appPackage, appAvatar, appName, appInfo, appCountDownloads, appTime));
                }
                appAdapter.notifyDataSetChanged();
                //ui
                lv.setAdapter(appAdapter);
                lv.setVisibility(View.VISIBLE);
            }
            else
            {
                vRetry();
            }
        } catch (JSONException e)
        {
            vRetry();
            e.printStackTrace();
        }
    }

    private void vRetry()
    {
        // With countRetry at 0, 1 or 2 it reloads and counts up; at 3, or when offline, it shows
        // the reload button instead.
        if (NetworkUtils.isInternetConnected(activity) && countRetry < 3)
        {
            countRetry++;
            vInitData();
        }
        else
        {
            btReload.setVisibility(View.VISIBLE);
        }
        Log.i(DialogAds.class.getSimpleName(), "Retry: " + Integer.toString(countRetry));
    }

    @Override
    public void onClick(View v)
    {
        // Reload checks connectivity but not the retry counter; when offline it only shows a
        // toast.
        if (v.getId() == R.id.btReload)
        {
            if (NetworkUtils.isInternetConnected(activity))
            {
                vInitData();
            }
            else
            {
                ToastController.vToastNoInternet(activity);
            }
        }
        else
        {
            if (v.getId() == R.id.rlApps)
            {
                // Switching tab sets currentType first, so a load of the previous tab still in
                // flight is dropped when it arrives.
                currentType = "app";
                vInitData();
            }
            else if (v.getId() == R.id.rlGames)
            {
                currentType = "game";
                vInitData();
            }
        }
    }

    private void vInitAdmob()
    {
        // Runs on each resume, so every resume looks up the AdView and sends a new ad request; the
        // view becomes visible only once an ad has loaded.
        adView = (AdView) getDialog().findViewById(R.id.adView);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onResume()
    {
        vInitAdmob();
        // adView is assigned only in vInitAdmob, so pause and destroy check it in case no resume
        // has run.
        if (adView != null)
        {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause()
    {
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }
}
