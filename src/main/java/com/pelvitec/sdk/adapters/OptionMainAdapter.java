/*
 * Shows main option rows, each with a tinted icon from a drawable resource, a title and a grey
 * tinted second image, built from OptionMainItem entries. Items are stored in a private list
 * filled by add, and getCount and getItem read that list. Each call to getView inflates a new row.
 */
package com.pelvitec.sdk.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvitec.sdk.R;
import com.pelvitec.sdk.adapters.models.OptionMainItem;
import com.pelvitec.sdk.controller.ColorController;

import java.util.ArrayList;
import java.util.List;

public class OptionMainAdapter extends ArrayAdapter<OptionMainItem> {
    /**
     * Count and lookup read only this list, so items have to be added through add.
     */
    private List<OptionMainItem> arrayList = new ArrayList<OptionMainItem>();
    private Activity activity;

    public OptionMainAdapter(Activity mActivity) {
        super(mActivity, 0);
        this.activity = mActivity;
    }

    @Override
    public void add(OptionMainItem object) {
        arrayList.add(object);
        super.add(object);
    }

    @Override
    public int getCount() {
        return (arrayList.size());
    }

    @Override
    public OptionMainItem getItem(int index) {
        return (arrayList.get(index));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.ui_list_option_main, parent, false);
        ImageView iv = (ImageView) v.findViewById(R.id.iv);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        ImageView iv2 = (ImageView) v.findViewById(R.id.iv2);
        // The second image always gets the grey tint. The main icon uses the tint overload without
        // a color argument.
        ColorController.vSetTintColor(activity, iv2, R.color.graye);
        ColorController.vSetTintColor(activity, iv);
        OptionMainItem item = getItem(position);

        // The item's icon is a drawable resource id, not a bitmap.
        iv.setImageResource(item.icon);
        tv.setText(item.title);
        return v;
    }
}
