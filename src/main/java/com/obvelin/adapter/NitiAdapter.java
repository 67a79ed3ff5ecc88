/*
 * Backs a ListView of Nitiinfo entries. AddAll swaps in a new list and notifies the view, and
 * getView binds each entry's id plus a dot, and its title, to a recycled row_itemlist row in the
 * shruti font. Construction creates a SqlLiteDbHelper, calls CopyDataBaseFromAsset and
 * openDataBase on it, and leaves it open in the public dbHelper field.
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

public class NitiAdapter extends BaseAdapter {

    public Context context;
    public Typeface typeface;
    public ArrayList<Nitiinfo> items = new ArrayList<Nitiinfo>();
    public SqlLiteDbHelper dbHelper;

    /**
     * If copying or opening the database throws IOException, the trace is printed and the adapter
     * is still built. The typeface is created once here for all rows.
     */
    public NitiAdapter(Context context) {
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
    public void AddAll(ArrayList<Nitiinfo> items) {

        // Clearing first makes this a replace, not an append. The elements are copied, so the
        // caller's list can change afterwards without affecting the rows.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public int getCount() {
        return items.size();
    }

    @Override
    public Nitiinfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id names a place in the current list, not a
        // particular entry.
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowView = convertView;
        // Only a freshly inflated row looks up its TextViews, sets the font and keeps the holder
        // in its tag. Recycled rows take the holder back from the tag. An id of 7 is shown as 7.
        if(convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_itemlist, null);
            holder.idText = rowView.findViewById(R.id.text_id);
            holder.nameText = rowView.findViewById(R.id.text_view);
            rowView.setTag(holder);
            holder.nameText.setTypeface(typeface);
        }
        else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.idText.setText(items.get(position).id +".");
        holder.nameText.setText(items.get(position).name);
        return rowView;
    }
    public class ViewHolder {


        public TextView idText;
        public TextView nameText;


    }




}
