/*
 * Shows a list of model-name strings, one per row, in a list view.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Model_Name_Adapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> array_sort;

    /**
     * The list is held by reference, not copied, so a caller that changes it must call
     * notifyDataSetChanged.
     */
    Model_Name_Adapter(Context context, ArrayList<String> models) {
        if (models != null) {
            this.array_sort = models;
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return array_sort.size();
    }

    @Override
    public Object getItem(int position) {
        return array_sort.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View listItem = view;
        // A recycled row keeps its layout, and only its title text is replaced.
        if (listItem == null)
            listItem = inflater.inflate(R.layout.model_name_item, parent, false);

        TextView modelName = listItem.findViewById(R.id.title);
        modelName.setText(array_sort.get(position));
        return listItem;
    }

}
