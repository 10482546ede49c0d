/*
 * Feeds Model_list.listModel to the model list view, one row per Model, showing its vendor and
 * description.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

class ModelAdapter extends BaseAdapter {
    private final ArrayList<Model> data;
    private final Context context;

    ModelAdapter(Context context) {
        // Holds a reference to the shared static list, not a copy, so changes made by Model_list
        // or ListModelPreferences show up after notifyDataSetChanged.
        this.data = Model_list.listModel;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override public Object getItem(int i) {
        return data.get(i);
    }

    @Override public long getItemId(int i) {
        return i;
    }

    @Override public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater lInflater = LayoutInflater.from(context);
        View listItem = view;
        // Recycled rows are reused with only their texts and colors reset, which is why each
        // branch below sets both colors.
        if (listItem == null)
            listItem = lInflater.inflate(R.layout.model_list_item, viewGroup, false);
        TextView Vendor = listItem.findViewById(R.id.tvVendor);
        TextView Desc = listItem.findViewById(R.id.tvDesc);
        Vendor.setText(data.get(position).Vendor);
        Desc.setText(data.get(position).Desc);
        // Rows with an empty vendor, such as the add-printer row that Model_list appends, are
        // shown in gray.
        if (data.get(position).Vendor.equals("")) {
            Vendor.setTextColor(ContextCompat.getColor(context, R.color.gray));
            Desc.setTextColor(ContextCompat.getColor(context, R.color.gray));
        } else {
            Vendor.setTextColor(ContextCompat.getColor(context, R.color.black));
            Desc.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        return listItem;
    }

    void remove(int position) {
        // Removes the row from the shared list itself; Model_list saves the list afterward.
        data.remove(position);
        notifyDataSetChanged();
    }

}
