/*
 * Renders cartridge rows for a list view: each row shows a name and, for priced items, a price and
 * an order checkbox, plus six colour stripes chosen by matching ink names in the item text.
 * Ticking or unticking the checkbox flips the row's order flag and adjusts the running total and
 * count held in GlobalValue, after which GlobalValue.DisplayOrderPriceQty receives the root view
 * given to the constructor. The adapter works on the caller's list itself, so the order flags it
 * sets are seen by whoever owns that list.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class CartridgAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Passed unchanged to GlobalValue.DisplayOrderPriceQty after each order change.
     */
    private final View rootView;
    /**
     * The empty default keeps getCount at zero when the constructor receives null.
     */
    private ArrayList<Cartridg> data = new ArrayList<>();

    CartridgAdapter(Context context, ArrayList<Cartridg> arrayList, View rootView) {
        if (arrayList != null) this.data = arrayList;
        this.mContext = context;
        this.rootView = rootView;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int i) {
        return data.get(i);
    }

    /**
     * The position doubles as the id, so an id identifies an item only while the list order stays
     * unchanged.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * Builds one row: looks up its views, sets text, price and checkbox from the item at position,
     * chooses six stripe colours, wires the checkbox listener and finally tags the checkbox with
     * the item so the listener can find it.
     */
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // A recycled row view is reused as is; every visible field below is set again for the new
        // position, so nothing from its last item shows.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.cartridg_list_item, parent, false);
        }
        // A new holder each call; the click lambda captures it to reach this row's checkbox.
        ViewHolder holder = new ViewHolder();
        holder.tvItem = view.findViewById(R.id.tvItem);
        holder.tvPrice = view.findViewById(R.id.tvPrice);
        holder.swOrder = view.findViewById(R.id.swOrder);
        LinearLayout ll1 = view.findViewById(R.id.llOrder1);
        LinearLayout ll2 = view.findViewById(R.id.llOrder2);
        LinearLayout ll3 = view.findViewById(R.id.llOrder3);
        LinearLayout ll4 = view.findViewById(R.id.llOrder4);
        LinearLayout ll5 = view.findViewById(R.id.llOrder5);
        LinearLayout ll6 = view.findViewById(R.id.llOrder6);
        // ink colour stripes: ll1 gets color6, ll6 gets color1
        String color1;
        String color2;
        String color3;
        String color4;
        String color5;
        String color6;
        String Item = data.get(position).Item;
        holder.tvItem.setText(Item);
        // Unboxing means a null price throws here; zero or a negative price marks a row that
        // cannot be ordered.
        int Price = data.get(position).Price;
        // White is set before branching because the unpriced branch copies it into all six
        // stripes.
        color6 = "#ffffff";
        if (Price > 0) {
            holder.tvPrice.setText(mContext.getString(R.string.cartridg_list_item_price, data.get(position).Price));
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            // Order is unboxed, so priced rows need a non-null flag.
            if (data.get(position).Order) {
                holder.swOrder.setChecked(true);
            } else {
                holder.swOrder.setChecked(false);
            }
            holder.swOrder.setVisibility(View.VISIBLE);
            // Branch order matters: combined ink strings are tested before single colours, since
            // contains matches substrings. For example "Black, Cyan" must reach its own branch
            // before the plain Black test, which would paint all six stripes black.
            if (Item.contains("C, M, Y, BK, Lc, Lm")) {//KCMY_V1
                color6 = "#00FFFF";
                color5 = "#FF00FF";
                color4 = "#FFFF00";
                color3 = "#000000";
                color2 = "#E0FFFF";
                color1 = "#8D1B4C";
            } else if (Item.contains("C, Lc, M, Lm, Y")) {//KCMY_V2
                color6 = "#00FFFF";
                color5 = "#E0FFFF";
                color4 = "#FF00FF";
                color3 = "#8D1B4C";
                color2 = "#FFFF00";
                color1 = "#ffffff";
            } else if (Item.contains("Black, Tri-Color") || Item.contains("C, M, Y, Bk")) {
                color6 = "#000000";
                color5 = "#000000";
                color4 = "#000000";
                color3 = "#00FFFF";
                color2 = "#FF00FF";
                color1 = "#FFFF00";
            } else if (Item.contains("C, M, Bk")) {
                color6 = "#000000";
                color5 = color6;
                color4 = "#00FFFF";
                color3 = color4;
                color2 = "#FF00FF";
                color1 = color2;
            } else if (Item.contains("Cyan, Magenta, Yellow") || Item.contains("Tri-Color")) {
                color6 = "#00FFFF";
                color5 = "#00FFFF";
                color4 = "#FF00FF";
                color3 = color4;
                color2 = "#FFFF00";
                color1 = color2;
            } else if (Item.contains("Y, Lc, Lm")) {//KCMY V3
                color6 = "#FFFF00";
                color5 = "#FFFF00";
                color4 = "#E0FFFF";
                color3 = color4;
                color2 = "#8D1B4C";
                color1 = color2;
            } else if (Item.contains("Black, Blue")) {
                color6 = "#000000";
                color5 = "#000000";
                color4 = "#000000";
                color3 = "#8D1B4C";
                color2 = color3;
                color1 = color2;
            } else if (Item.contains("Black, Cyan")) {
                color6 = "#000000";
                color5 = "#000000";
                color4 = "#000000";
                color3 = "#00FFFF";
                color2 = color3;
                color1 = color2;
            } else if (Item.contains("Black, Light Gray")) {
                color6 = "#000000";
                color5 = "#000000";
                color4 = "#000000";
                color3 = "#D3D3D3";
                color2 = color3;
                color1 = color2;
            } else if (Item.contains("Black, Yellow")) {
                color6 = "#000000";
                color5 = "#000000";
                color4 = "#000000";
                color3 = "#FFFF00";
                color2 = color3;
                color1 = color3;
            } else if (Item.contains("Cyan, Green")) {
                color6 = "#00FFFF";
                color5 = "#00FFFF";
                color4 = "#00FFFF";
                color3 = "#008000";
                color2 = color3;
                color1 = color2;
            } else if (Item.contains("Cyan, Light Cyan")) {
                color6 = "#00FFFF";
                color5 = "#00FFFF";
                color4 = "#00FFFF";
                color3 = "#E0FFFF";
                color2 = color3;
                color1 = color2;
            } else if (Item.contains("Gray, Black")) {
                color6 = "#808080";
                color5 = "#808080";
                color4 = "#808080";
                color3 = "#000000";
                color2 = color3;
                color1 = color2;
            } else if (Item.contains("Gray, DarkGray")) {
                color6 = "#808080";
                color5 = "#808080";
                color4 = "#808080";
                color3 = "#A9A9A9";
                color2 = color3;
                color1 = color2;
            } else if (Item.contains("Light Magenta, Light Cyan")) {
                color6 = "#8D1B4C";
                color5 = "#8D1B4C";
                color4 = "#8D1B4C";
                color3 = "#E0FFFF";
                color2 = color3;
                color1 = color2;
            } else if (Item.contains("Magenta, Blue")) {
                color6 = "#FF00FF";
                color5 = "#FF00FF";
                color4 = "#FF00FF";
                color3 = "#0000FF";
                color2 = "#0000FF";
                color1 = color2;
            } else if (Item.contains("Magenta, Cyan")) {
                color6 = "#FF00FF";
                color5 = "#FF00FF";
                color4 = "#FF00FF";
                color3 = "#00FFFF";
                color2 = color3;
                color1 = color2;
            } else if (Item.contains("Yellow, Magenta")) {
                color6 = "#FFFF00";
                color5 = "#FFFF00";
                color4 = "#FFFF00";
                color3 = "#FF00FF";
                color2 = "#FF00FF";
                color1 = color2;
            } else if (Item.contains("Black, Red")) {
                color6 = "#000000";
                color5 = "#000000";
                color4 = "#000000";
                color3 = "#FF0000";
                color2 = color3;
                color1 = color2;
            } else if (Item.contains("Black") && !Item.contains("Light Black")) {
                color6 = "#000000";
                color5 = "#000000";
                color4 = "#000000";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Blue")) {
                color6 = "#0000FF";
                color5 = "#0000FF";
                color4 = "#0000FF";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Cyan") && !Item.contains("Light Cyan")) {
                color6 = "#00FFFF";
                color5 = "#00FFFF";
                color4 = "#00FFFF";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Dark Gray")) {
                color6 = "#A9A9A9";
                color5 = "#A9A9A9";
                color4 = "#A9A9A9";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Gray") && !Item.contains("Light Gray")) {
                color6 = "#808080";
                color5 = "#808080";
                color4 = "#808080";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Green")) {
                color6 = "#008000";
                color5 = "#008000";
                color4 = "#008000";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Light Black")) {
                color6 = "#808080";
                color5 = "#808080";
                color4 = "#808080";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Light Cyan")) {
                color6 = "#E0FFFF";
                color5 = "#E0FFFF";
                color4 = "#E0FFFF";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Light Gray")) {
                color6 = "#D3D3D3";
                color5 = "#D3D3D3";
                color4 = "#D3D3D3";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Light Magenta")) {
                color6 = "#8D1B4C";
                color5 = "#8D1B4C";
                color4 = "#8D1B4C";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Magenta")) {
                color6 = "#FF00FF";
                color5 = "#FF00FF";
                color4 = "#FF00FF";
                color3 = "#FF00FF";
                color2 = "#FF00FF";
                color1 = color2;
            } else if (Item.contains("Orange")) {
                color6 = "#FFA500";
                color5 = "#FFA500";
                color4 = "#FFA500";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Red")) {
                color6 = "#FF0000";
                color5 = "#FF0000";
                color4 = "#FF0000";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Violet")) {
                color6 = "#EE82EE";
                color5 = "#EE82EE";
                color4 = "#EE82EE";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else if (Item.contains("Yellow")) {
                color6 = "#FFFF00";
                color5 = "#FFFF00";
                color4 = "#FFFF00";
                color3 = color4;
                color2 = color4;
                color1 = color2;
            } else {
                color6 = "#ffffff";
                color5 = "#ffffff";
                color4 = "#ffffff";
                color3 = "#ffffff";
                color2 = "#ffffff";
                color1 = color2;
            }
        } else {
            // Rows with no price cannot be ordered: price and checkbox are hidden, the text turns
            // gray, and every stripe copies the white set earlier.
            holder.tvPrice.setVisibility(View.INVISIBLE);
            holder.swOrder.setVisibility(View.INVISIBLE);
            holder.tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            color5 = color6;
            color4 = color6;
            color3 = color6;
            color2 = color6;
            color1 = color2;
        }
        // Every value reaching here is a #RRGGBB literal, the form Color.parseColor accepts
        // without throwing.
        ll1.setBackgroundColor(Color.parseColor(color6));
        ll2.setBackgroundColor(Color.parseColor(color5));
        ll3.setBackgroundColor(Color.parseColor(color4));
        ll4.setBackgroundColor(Color.parseColor(color3));
        ll5.setBackgroundColor(Color.parseColor(color2));
        ll6.setBackgroundColor(Color.parseColor(color1));
        // setOnClickListener replaces any listener left on a recycled view, so each click acts
        // only on the current row.
        holder.swOrder.setOnClickListener(v -> {
            boolean isChecked = ((CheckBox) v).isChecked();
            // The item comes from the tag set at the end of getView, which runs before any click
            // can happen, so it is the item now shown in this row.
            Cartridg swStat = (Cartridg) holder.swOrder.getTag();
            // Skips the update when the model already matches the checkbox, so one state is never
            // counted twice in the totals.
            if (isChecked == swStat.getOrder()) {
                return;
            }
            if (isChecked) {
                swStat.setOrder(true);
                // Example: ticking a row priced 500 raises OrderPrice by 500 and OrderQty by 1;
                // unticking it later subtracts the same amounts.
                GlobalValue.OrderPrice += swStat.Price;
                GlobalValue.OrderQty++;
            } else {
                swStat.setOrder(false);
                GlobalValue.OrderPrice -= swStat.Price;
                GlobalValue.OrderQty--;
            }
            GlobalValue.DisplayOrderPriceQty(rootView, mContext);
        });
        view.setTag(holder);
        holder.swOrder.setTag(data.get(position));
        return view;
    }

    /**
     * Groups the three row views that getView looks up and the click listener uses.
     */
    static class ViewHolder {
        TextView tvItem;
        TextView tvPrice;
        CheckBox swOrder;
    }

}
