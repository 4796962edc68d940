/*
 * Shows saved history and bookmark entries, each with a title and a URL. Tapping a row returns its
 * URL to the activity that opened this screen and closes it. The result extra's key depends on
 * whether the entry is a bookmark. The delete area first removes the entry through HisBookHelper,
 * and only if that succeeds removes it from the list and refreshes the rows.
 */
package com.renrano.video.downloadmovie.controller.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.controller.database.HisBookHelper;
import com.renrano.video.downloadmovie.model.URLItem;

import java.util.ArrayList;

public class ListViewHisBookAdapter extends BaseAdapter {

    private ArrayList<URLItem> listItems;
    private Activity context;
    private LayoutInflater layoutInflater;

    public ListViewHisBookAdapter(Activity context, ArrayList<URLItem> listItems) {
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
        // The position doubles as the id, so ids change after deletions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views are inflated and looked up only for a new row. Recycled rows reuse the holder kept
        // in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listview_hisbook_layout, null);
            holder = new ViewHolder();
            holder.llFinish = convertView.findViewById(R.id.ll_finish);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvUrl = convertView.findViewById(R.id.tv_url);
            holder.rlDelete = convertView.findViewById(R.id.rl_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is final so both listeners capture this row's entry. They are replaced on every
        // bind, so a recycled row never acts on its previous item.
        final URLItem item = listItems.get(position);
        holder.llFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(item);
            }
        });

        holder.tvTitle.setText(item.getTitle());
        holder.tvUrl.setText(item.getUrl());
        holder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(item);
            }
        });

        return convertView;
    }

    /**
     * The extra's key tells the caller which list the URL came from: resultUrlBookmarks for
     * bookmarks and resultUrlHistory for everything else. The caller receives it only if it
     * started this activity for a result.
     */
    private void finishWithResult(URLItem item) {
        Intent intent = new Intent();
        if (item.isBookmark()) {
            intent.putExtra("resultUrlBookmarks", item.getUrl());
        } else {
            intent.putExtra("resultUrlHistory", item.getUrl());
        }
        // The result is set before finish so it is delivered when the activity closes.
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    /**
     * Removing from the list by object drops the first element equal to the item. This happens
     * only after the helper reports a successful deletion, so the list and the stored data stay in
     * step.
     */
    private void delete(URLItem item) {
        if (HisBookHelper.getInstance(context).delete(item)) {
            listItems.remove(item);
            notifyDataSetChanged();
            Toast.makeText(context, context.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.cannot_delete), Toast.LENGTH_SHORT).show();
        }
    }

    private static class ViewHolder {
        LinearLayout llFinish;
        TextView tvTitle;
        TextView tvUrl;
        RelativeLayout rlDelete;
    }
}
