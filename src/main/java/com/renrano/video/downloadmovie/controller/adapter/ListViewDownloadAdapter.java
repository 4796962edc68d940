/*
 * Lists video files with a thumbnail, a shortened name, a date and a formatted duration, and gives
 * each row its own actions. Tapping the thumbnail or the info area plays the file through an
 * external viewer, and the share icon sends it through a chooser. The settings icon opens a
 * rename/delete menu. Rename and delete act on the file on disk first. Only when that succeeds do
 * they update the shared list, refresh the adapter and ask the media scanner to re-index the
 * affected paths. Playing also asks the host DownloadActivity to show an interstitial ad.
 */
package com.renrano.video.downloadmovie.controller.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renrano.video.downloadmovie.R;
import com.renrano.video.downloadmovie.controller.util.FileUtils;
import com.renrano.video.downloadmovie.controller.util.VideoControl;
import com.renrano.video.downloadmovie.model.VideoFile;
import com.renrano.video.downloadmovie.view.DownloadActivity;

import java.io.File;
import java.util.ArrayList;

public class ListViewDownloadAdapter extends BaseAdapter {

    private ArrayList<VideoFile> listItems;
    /**
     * Typed as DownloadActivity rather than a plain Activity because play calls
     * showInterstitialAds on it.
     */
    private DownloadActivity context;
    private LayoutInflater layoutInflater;
    /**
     * Holds the most recently shown settings menu. It is replaced each time dialogSetting runs,
     * and the menu's click handler dismisses it.
     */
    private Dialog dialog;

    public ListViewDownloadAdapter(DownloadActivity context, ArrayList<VideoFile> listItems) {
        this.listItems = listItems;
        this.context = context;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views and the holder are built only for a new row. Recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listview_downloaded_layout, null);
            holder = new ViewHolder();
            holder.iv_studio_thumb = convertView.findViewById(R.id.iv_studio_thumb);
            holder.ll_studio_info = convertView.findViewById(R.id.ll_studio_info);
            holder.tv_studio_name = convertView.findViewById(R.id.tv_studio_name);
            holder.tv_studio_date = convertView.findViewById(R.id.tv_studio_date);
            holder.tv_studio_duration = convertView.findViewById(R.id.tv_studio_duration);
            holder.iv_studio_share = convertView.findViewById(R.id.iv_studio_share);
            holder.iv_studio_settings = convertView.findViewById(R.id.iv_studio_settings);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The file and position are final so the listeners below capture this row's values.
        // Listeners are set again on every bind and replace those left over from the recycled row.
        final VideoFile file = listItems.get(position);

        // Glide loads the thumbnail straight from the file path into the row's image view.
        Glide.with(context).load(file.getPath()).into(holder.iv_studio_thumb);
        holder.tv_studio_name.setText(file.getNameByLength(30));
        holder.tv_studio_date.setText(file.getLastModifiedString());
        holder.tv_studio_duration.setText(VideoControl.formatDuration(file.getDuration()));
        // The thumbnail and the info area both lead to the same play action.
        holder.iv_studio_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(file);
            }
        });
        holder.ll_studio_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(file);
            }
        });
        holder.iv_studio_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(file.getPath());
            }
        });

        holder.iv_studio_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed. Rename and delete look it up in listItems when a
                // menu entry is chosen.
                dialogSetting(position);
            }
        });

        return convertView;
    }

    /**
     * Opens a two-entry menu. Entry 0 renames and entry 1 deletes the item at itemPosition.
     */
    private void dialogSetting(final int itemPosition) {
        ListView listView = new ListView(context);
        String[] items = {context.getResources().getString(R.string.rename), context.getResources().getString(R.string.delete)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the menu row (0 for rename, 1 for delete), not the list row
                // held in itemPosition.
                switch (position) {
                    case 0:
                        // The rename input dialog is opened before the menu is dismissed, so the
                        // menu closes behind it.
                        dialogNewName(itemPosition);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;

                    case 1:
                        delete(itemPosition);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(listView);

        // The menu is stored in the field because the click handler above reads the field at click
        // time to close it.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the new path in the same directory, using the stored type as the extension. For
     * example, /dir/a.mp4 with type mp4 and new name b becomes /dir/b.mp4. The list entry's name
     * and path change only if File.renameTo returns true.
     */
    private void rename(int position, String newName) {
        String name = listItems.get(position).getName();
        String path = listItems.get(position).getPath();
        String type = listItems.get(position).getType();

        File file = new File(path);
        // If the path has no "/", lastIndexOf returns -1, the prefix becomes empty, and the new
        // path is just the new name plus the extension.
        String newPath = path.substring(0, path.lastIndexOf("/") + 1) + newName + "." + type;
        Log.i("myLog", newPath);
        if (file.renameTo(new File(newPath))) {
            listItems.get(position).setName(newName);
            listItems.get(position).setPath(newPath);
            notifyDataSetChanged();
            Toast.makeText(context, context.getResources().getString(R.string.rename) + " " + name + " to " + newName, Toast.LENGTH_SHORT).show();
            // Both paths are scanned so the media store can drop the old entry and pick up the new
            // one.
            MediaScannerConnection.scanFile(context, new String[]{path, newPath}, null, null);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.cannot_rename) + " " + name + " to " + newName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a text field with Rename and Cancel buttons. Rename trims the input and passes it on
     * only if it is not empty. In every case the dialog is closed afterwards.
     */
    private void dialogNewName(final int itemPosition) {
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(10, 15, 10, 15);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText etRename = new EditText(context);
        etRename.setHint("New name...");
        etRename.setBackgroundResource(R.drawable.bg_edittext);
        etRename.setTextColor(context.getResources().getColor(R.color.black));
        etRename.setPadding(5, 10, 5, 10);
        layout.addView(etRename);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(layout);
        builder.setPositiveButton(context.getResources().getString(R.string.rename), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = etRename.getText().toString().trim();
                // Input made only of whitespace trims to "" and gets the warning toast, so no
                // rename happens.
                if (!name.equals("")) {
                    rename(itemPosition, name);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.war_new_name), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Removes the file through FileUtils.deleteFile. Only on success does it tell the scanner the
     * path is gone and remove the entry by index. Removing by index shifts the rows after it, so
     * the adapter is refreshed immediately.
     */
    private void delete(int position) {
        String name = listItems.get(position).getName();
        String path = listItems.get(position).getPath();
        if (FileUtils.deleteFile(path)) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            listItems.remove(position);
            notifyDataSetChanged();
            Toast.makeText(context, context.getResources().getString(R.string.delete) + " " + name, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.cannot_delete) + name, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids move when earlier rows are deleted.
        return position;
    }

    private static class ViewHolder {
        ImageView iv_studio_thumb;
        TextView tv_studio_name;
        TextView tv_studio_date;
        TextView tv_studio_duration;
        ImageView iv_studio_share;
        ImageView iv_studio_settings;
        LinearLayout ll_studio_info;
    }

    private void play(VideoFile file) {
        Log.d("path", file.getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(file.getPath())), "video/*");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.cannot_open), Toast.LENGTH_SHORT).show();
        }
        context.showInterstitialAds();
    }

    private void share(String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(new File(path));
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(share, "Share using..."));
    }
}
