/*
 * Binds RowItem objects to list rows: getView reuses the row the list hands back or inflates one
 * from the constructor's layout, then fills its three text views from the item at that position.
 */
package com.renlevel.birdtap.CustomList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renlevel.birdtap.R;

import java.util.List;

/**
 * Shows each distributor RowItem in the given row layout: its name, address and timing.
 */
public class CustomAdapter extends ArrayAdapter<RowItem> {

    private int layoutId;

    public CustomAdapter(Context context, int layoutId, List<RowItem> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated, left unattached so the list adds them itself; the layout
        // must hold txtName, txtAddress and txtTiming, or setText hits null.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        RowItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.txtAddress)).setText(item.getDAddress());
        ((TextView) convertView.findViewById(R.id.txtTiming)).setText(item.getdTiming());
        return convertView;
    }
}
