/*
 * Binds a list of URLItem entries to grid cells. Each cell shows a colored square, a short label
 * made from the first characters of the title, and the full title. Cells are recycled: child views
 * are looked up once, kept in a ViewHolder stored as the view's tag, and reused on later binds.
 * The square's color is drawn at random from ten colors on each bind, so it is not tied to the
 * item.
 */
package com.renrano.video.downloadmovie.controller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.model.SquareView;
import com.renrano.video.downloadmovie.model.URLItem;

import java.util.ArrayList;
import java.util.Random;

public class GridViewHomeAdapter extends BaseAdapter {

    private Activity context;
    /**
     * The caller's list is held by reference. Changes made to it show up once the adapter is told
     * its data changed.
     */
    private ArrayList<URLItem> listItems;
    private LayoutInflater layoutInflater;

    public GridViewHomeAdapter(Activity context, ArrayList<URLItem> listItems) {
        this.context = context;
        this.listItems = listItems;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts if items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById run only when no recycled view is offered. Otherwise the
        // holder saved in the tag is reused, so scrolling does not repeat the lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.gridview_home_layout, null);
            holder = new ViewHolder();
            holder.svColor = convertView.findViewById(R.id.sv_color);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvName = convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final URLItem item = listItems.get(position);
        // A fresh Random is made on every bind and nextInt(10) yields 0 to 9. A cell scrolled away
        // and back can therefore come back in a different color.
        Random rand = new Random();
        int colorIndex = rand.nextInt(10);
        // Each of the ten possible indexes has its own case, so every bind sets some background.
        switch (colorIndex) {
            case 0:
                holder.svColor.setBackgroundResource(R.color.red);
                break;

            case 1:
                holder.svColor.setBackgroundResource(R.color.purple);
                break;

            case 2:
                holder.svColor.setBackgroundResource(R.color.indigo);
                break;

            case 3:
                holder.svColor.setBackgroundResource(R.color.green);
                break;

            case 4:
                holder.svColor.setBackgroundResource(R.color.lime);
                break;

            case 5:
                holder.svColor.setBackgroundResource(R.color.amber);
                break;

            case 6:
                holder.svColor.setBackgroundResource(R.color.cyan);
                break;

            case 7:
                holder.svColor.setBackgroundResource(R.color.teal);
                break;

            case 8:
                holder.svColor.setBackgroundResource(R.color.blue);
                break;

            case 9:
                holder.svColor.setBackgroundResource(R.color.brown);
                break;
        }

        // Math.min keeps short titles in range. "Movies" gives "Mo", "A" gives "A", and an empty
        // title gives "" without an exception.
        holder.tvTitle.setText(item.getTitle().substring(0, Math.min(2, item.getTitle().length())));
        holder.tvName.setText(item.getTitle());
        return convertView;
    }

    private static class ViewHolder {
        SquareView svColor;
        TextView tvTitle;
        TextView tvName;
    }
}
