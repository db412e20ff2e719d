/*
 * Lists history entries in a RecyclerView with a play button and an options menu per row. Entries
 * live in the static datos set by the constructor, and bindData writes each row's index into the
 * button tags. The play button passes the entry's URL to Tools.playThread. Opening the options
 * menu stores the index and entry in the static pos and videoselected. The menu callbacks use
 * these to delete the history record, download, share, rename, show info or copy the entry into
 * the playlist table, and they call History.loadHistory after a delete or rename.
 */
package net.syleto.streamcloudplayerproto.adapters;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import net.syleto.streamcloudplayerproto.MainActivity;
import net.syleto.streamcloudplayerproto.R;
import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.ui.History;
import net.syleto.streamcloudplayerproto.util.Tools;
import net.syleto.streamcloudplayerproto.vo.Videos;

public class AdapterHistory extends RecyclerView.Adapter<AdapterHistory.ViewHolderItem> implements View.OnClickListener {

    /**
     * Static so the nested holder class can reach it. Each new adapter replaces it, and the
     * caller's list reference is kept rather than copied.
     */
    public static List<Videos> datos;
    private View.OnClickListener listener;

    /**
     * Row index set when an options button is pressed; the menu callbacks index datos with it.
     */
    public static int pos;

    /**
     * The entry at datos.get(pos) at the moment the menu opened.
     */
    public static Videos videoselected;
    public static AlertDialog alert;

    public AdapterHistory(List<Videos> videos) {
        datos = videos;
    }

    @Override
    public ViewHolderItem onCreateViewHolder(final ViewGroup viewGroup, int i) {

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_video_history, viewGroup, false);
        return new ViewHolderItem(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem viewHolder, int i) {
        final Videos item = datos.get(i);
        viewHolder.bindData(item, i);
    }

    @Override
    public int getItemCount() {
        return datos.size();
    }


    @Override
    public void onClick(View v) {

    }


    public static class ViewHolderItem extends RecyclerView.ViewHolder {

        private TextView txtName;
        private TextView txtServer;
        private TextView txtDate;


        private ImageView play;
        private ImageButton btn_options;


        public ViewHolderItem(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.namevideo);
            txtServer = (TextView) itemView.findViewById(R.id.server);


            play = (ImageView) itemView.findViewById(R.id.row_img_play);

            btn_options = (ImageButton) itemView.findViewById(R.id.btn_options);


            play.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Plays from the entry's URL, not a local path, using the index bindData
                    // stored in the tag.
                    int position = (int) v.getTag();
                    Tools.playThread(datos.get(position).getUrl());
                }
            });

            btn_options.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // get position
                    int position = (int) v.getTag();

                    // These are stored before the popup opens because the menu callback runs later
                    // and reads the static fields.
                    pos = position;

                    videoselected = datos.get(position);
                    PopupMenu popup = new PopupMenu(MainActivity.act, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_history, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            switch (item.getItemId()) {
                                case R.id.delete:
                                    // The database is opened with Tools.connectDB before use and
                                    // closed after the delete. The entry is then removed from
                                    // datos before History.loadHistory is called with two empty
                                    // strings.
                                    Tools.connectDB();
                                    DBManagerUrl.deleteHistory(MainActivity.db, videoselected.getId());
                                    MainActivity.db.close();
                                    datos.remove(pos);
                                    History.loadHistory("", "");
                                    return true;
                                case R.id.download:
                                    // null is passed as the Videos argument, unlike the download
                                    // list, which passes the entry.
                                    Tools.download(datos.get(pos).getUrl(), null);
                                    return true;
                                case R.id.share:
                                    Tools.createShareIntent(datos.get(pos));
                                    return true;
                                case R.id.rename:
                                    // Renaming is offered only for status 0 or 1. For any other
                                    // status the tap is still consumed.
                                    if (datos.get(pos).getStatus() == 0 || datos.get(pos).getStatus() == 1) {
                                        new MaterialDialog.Builder(MainActivity.act)
                                                .title(R.string.RENAME)
                                                .content(R.string.RENAME_MSG)
                                                .negativeText(R.string.cancel)
                                                .inputType(InputType.TYPE_CLASS_TEXT)

                                                .input(null, null, new MaterialDialog.InputCallback() {
                                                    @Override
                                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                                        // Empty input only shows a message. Otherwise the
                                                        // new name is set on the list entry and stored with
                                                        // updateVideo before the list is reloaded.
                                                        if (!input.toString().equals("")) {

                                                            Tools.connectDB();

                                                            datos.get(pos).setName(input.toString());
                                                            DBManagerUrl.updateVideo(MainActivity.db, datos.get(pos));

                                                            Tools.closeDB(MainActivity.db);
                                                            History.loadHistory("", "");

                                                        } else {
                                                            Tools.messgVoidTest(MainActivity.cont);
                                                        }
                                                    }
                                                }).show();
                                    }
                                    return true;
                                case R.id.info:

                                    // Uses Tools.info here, not the status-checked info_videos
                                    // call of the download list.
                                    Tools.info(videoselected);
                                    return true;
                                case R.id.playlist:

                                    Tools.connectDB();
                                    // Copies the name, URL and server into the table written by
                                    // insertFav. Tools.messgAddPlayList is called once the
                                    // database is closed, and the history list is not reloaded
                                    // because its entry is unchanged.
                                    DBManagerUrl.insertFav(MainActivity.db,
                                            videoselected.getName(),
                                            videoselected.getUrl(),
                                            videoselected.getServer()
                                    );
                                    Tools.closeDB(MainActivity.db);

                                    Tools.messgAddPlayList(MainActivity.act);
                                    return true;
                                default:
                                    return false;
                            }

                        }
                    });

                    popup.show(); //showing popup menu

                }
            });

        }

        public void bindData(final Videos t, int pos) {

            txtName.setText(t.getName());
            // Server and date are joined with one space in the same text view.
            txtServer.setText(t.getServer() + " " + t.getDate());


            // Holders are recycled, so the tags are reset on each bind and clicks read the index
            // of the row now shown.
            play.setTag(pos);
            btn_options.setTag(pos);
        }
    }


}
