/*
 * Shows a list of apps, each row with an avatar, name, info text and download count, built from
 * AppItem entries. Tapping a row opens that app's store page by package name. The same tap also
 * reports the app id through AppConnector on a new background thread. The adapter keeps its own
 * list next to ArrayAdapter's, and the list reads use only its own copy.
 */
package com.pelvitec.sdk.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitec.sdk.R;
import com.pelvitec.sdk.adapters.models.AppItem;
import com.pelvitec.sdk.connector.AppConnector;
import com.pelvitec.sdk.controller.IntentController;
import com.pelvitec.sdk.controller.PhotoDownloaderController;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends ArrayAdapter<AppItem> {
    /**
     * getCount and getItem read only this list. Items must therefore come in through add: addAll,
     * insert or clear on the base class change only the base class's list.
     */
    private List<AppItem> mArrayList = new ArrayList<AppItem>();
    private Activity mActivity;

    public AppAdapter(Activity activity) {
        super(activity, 0);
        this.mActivity = activity;
    }

    @Override
    public void add(AppItem object) {
        mArrayList.add(object);
        super.add(object);
    }

    @Override
    public int getCount() {
        return (mArrayList.size());
    }

    @Override
    public AppItem getItem(int index) {
        return (mArrayList.get(index));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates a new row on every call instead of reusing convertView, so each row gets its
        // own listener bound to its own item.
        View v = inflater.inflate(R.layout.ui_list_item_app, parent, false);

        RelativeLayout rlAppItem = (RelativeLayout) v.findViewById(R.id.rlAppItem);
        ImageView ivAppAvatar = (ImageView) v.findViewById(R.id.ivAppAvatar);
        TextView tvAppName = (TextView) v.findViewById(R.id.tvAppName);
        TextView tvAppInfo = (TextView) v.findViewById(R.id.tvAppInfo);
        TextView tvAppCountView = (TextView) v.findViewById(R.id.tvAppCountView);


        // Final so the click listener below can capture this row's item.
        final AppItem item = getItem(position);

        PhotoDownloaderController.vLoadPhoto(mActivity, item.appAvatar, ivAppAvatar);
        tvAppName.setText(item.appName);
        tvAppInfo.setText(item.appInfo);
        tvAppCountView.setText(item.appCountDownloads);

        rlAppItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                vOpenAppOnGooglePlay(mActivity, item.appId, item.appPackage);
            }
        });
        return v;
    }


    /**
     * The store page opens first on the calling thread. The update call runs on a separate thread
     * so it stays off the UI thread, and nothing waits for it to finish.
     */
    private void vOpenAppOnGooglePlay(final Activity mActivity, final String mAppId, String mAppPackage) {
        IntentController.vOpenAppOnGooglePlay(mActivity, mAppPackage);
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppConnector.update(mActivity, mAppId);
            }
        }).start();
    }
}
