/*
 * Shows file rows with an icon, name, size and time, taken directly from FileItem fields. Items
 * are kept in a private list that add fills and that getCount and getItem read. Unlike the SDK
 * adapters, it keeps no activity reference, because rows only need the context held by the base
 * class.
 */
package com.renralin.videoplayer.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralin.videoplayer.R;
import com.renralin.videoplayer.adapters.items.FileItem;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends ArrayAdapter<FileItem> {

    /**
     * The only list read by getCount and getItem. Items that do not come in through add are not
     * shown.
     */
    private List<FileItem> arrayList = new ArrayList<FileItem>();

    public FileAdapter(Activity mActivity) {
        super(mActivity, 0);
    }

    @Override
    public void add(FileItem object) {
        arrayList.add(object);
        super.add(object);
    }

    @Override
    public int getCount() {
        return (arrayList.size());
    }

    @Override
    public FileItem getItem(int index) {
        return (arrayList.get(index));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.ui_item_file, parent, false);
        ImageView ivFileIcon = (ImageView) v.findViewById(R.id.ivFileIcon);
        TextView tvFileName = (TextView) v.findViewById(R.id.tvFileName);
        TextView tvFileSize = (TextView) v.findViewById(R.id.tvFileSize);
        TextView tvFileTime = (TextView) v.findViewById(R.id.tvFileTime);

        FileItem mFileItem = getItem(position);

        // fileIcon is a drawable resource id. Size and time are shown as given, already formatted
        // as strings.
        ivFileIcon.setImageResource(mFileItem.fileIcon);
        tvFileName.setText(mFileItem.fileName);
        tvFileSize.setText(mFileItem.fileSize);
        tvFileTime.setText(mFileItem.fileTime);
        return v;
    }
}
