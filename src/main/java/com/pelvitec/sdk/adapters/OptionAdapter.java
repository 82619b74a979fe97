/*
 * Shows option rows that are either a section title or a selectable item, built from OptionItem
 * flags. Each item row shows either a checkbox with its checked state or a tinted image, can use a
 * highlighted background when selected, and can show a bottom separator. Like the other adapters,
 * it keeps a private list that add fills and that getCount and getItem read. It also has a helper
 * that turns a byte array into a Bitmap.
 */
package com.pelvitec.sdk.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitec.sdk.R;
import com.pelvitec.sdk.adapters.models.OptionItem;
import com.pelvitec.sdk.controller.ColorController;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends ArrayAdapter<OptionItem> {
    /**
     * The only list that count and lookup read, so every item must be added through add.
     */
    private List<OptionItem> arrayList = new ArrayList<OptionItem>();
    private Activity activity;

    public OptionAdapter(Activity mActivity) {
        super(mActivity, 0);
        this.activity = mActivity;
    }

    @Override
    public void add(OptionItem object) {
        arrayList.add(object);
        super.add(object);
    }

    @Override
    public int getCount() {
        return (arrayList.size());
    }

    @Override
    public OptionItem getItem(int index) {
        return (arrayList.get(index));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.ui_list_item_option, parent, false);

        RelativeLayout layoutTitle = (RelativeLayout) v.findViewById(R.id.layoutTitle);
        RelativeLayout layoutItem = (RelativeLayout) v.findViewById(R.id.layoutItem);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        TextView tvItem = (TextView) v.findViewById(R.id.tvItem);
        CheckBox cbItem = (CheckBox) v.findViewById(R.id.cbItem);
        ImageView ivItem = (ImageView) v.findViewById(R.id.ivItem);
        // The item image is tinted grey before the row data is read, so every row gets the same
        // tint whatever its flags.
        ColorController.vSetTintColor(activity, ivItem, R.color.graye);
        OptionItem item = getItem(position);

        // Title and item layouts exclude each other: a title row hides the item part, and the
        // reverse.
        layoutTitle.setVisibility(item.isTitle ? View.VISIBLE : View.GONE);
        layoutItem.setVisibility(item.isTitle ? View.GONE : View.VISIBLE);
        layoutItem.setBackgroundResource(item.isSelected ? R.drawable.list_selector2 : R.drawable.list_selector);

        // Both text views get the same title text, and only the one whose layout is visible shows
        // it.
        tvTitle.setText(item.title);
        tvItem.setText(item.title);
        // The checkbox and the item image exclude each other: a checkbox row hides the image, and
        // the reverse.
        cbItem.setVisibility(item.isCheckbox ? View.VISIBLE : View.GONE);
        cbItem.setChecked(item.isChecked);
        v.findViewById(R.id.ivItem).setVisibility(item.isCheckbox ? View.GONE : View.VISIBLE);


        v.findViewById(R.id.vBottom).setVisibility(item.isItemBottom ? View.VISIBLE : View.GONE);
        return v;
    }

    /**
     * BitmapFactory returns null when the bytes can't be decoded. A null array throws at the
     * length read.
     */
    public Bitmap decodeToBitmap(byte[] decodedByte) {
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }
}
