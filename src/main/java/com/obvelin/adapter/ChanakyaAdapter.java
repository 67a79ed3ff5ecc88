/*
 * Backs a ListView of Chanakyainfo rows. AddAll replaces the adapter's list and notifies the view,
 * and getView fills a recycled row_itemlist layout with the entry's id followed by a dot and its
 * name in the shruti font. The constructor also creates a SqlLiteDbHelper and calls
 * CopyDataBaseFromAsset and openDataBase on it; the helper stays in the public dbHelper field,
 * which MainActivity closes.
 */
package com.obvelin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvelin.chanakyaniti.R;
import com.obvelin.util.SqlLiteDbHelper;

import java.io.IOException;
import java.util.ArrayList;

public class ChanakyaAdapter extends BaseAdapter {

    public Context context;
    public Typeface typeface;
    public ArrayList<Chanakyainfo> items = new ArrayList<Chanakyainfo>();
    public SqlLiteDbHelper dbHelper;

    /**
     * An IOException from copying or opening the database is printed and construction continues.
     * The font is loaded once here and reused for every row.
     */
    public ChanakyaAdapter(Context context) {
        this.context = context;



        dbHelper = new SqlLiteDbHelper(context);

        try {

            dbHelper.CopyDataBaseFromAsset();
            dbHelper.openDataBase();

        } catch (IOException ioe) {

            ioe.printStackTrace();
        }
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/shruti.ttf");
    }

    // custom method: replaces the current items and refreshes the list
    public void AddAll(ArrayList<Chanakyainfo> items) {

        // The elements are copied, so later changes to the caller's list do not reach the adapter
        // until AddAll is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public int getCount() {
        return items.size();
    }

    @Override
    public Chanakyainfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to one entry across AddAll calls.
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowView = convertView;
        // A newly inflated row stores its ViewHolder as the tag and gets the font once. A recycled
        // row reuses both, so only the two texts are set per position. Example: an id of 12 shows
        // as 12.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_itemlist, null);

            holder.idText = rowView.findViewById(R.id.text_id);
            holder.nameText = rowView.findViewById(R.id.text_view);
            holder.nameText.setTypeface(typeface);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.idText.setText(items.get(position).id + ".");
        holder.nameText.setText(items.get(position).name);
        return rowView;
    }

    public class ViewHolder {

        public TextView idText;
        public TextView nameText;

    }


}
