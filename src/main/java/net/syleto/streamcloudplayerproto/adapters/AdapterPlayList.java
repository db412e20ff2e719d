/*
 * Shows the entries of the static datos list in a RecyclerView, reusing the download row layout,
 * with a play button and an options menu per row. bindData writes each row's index into the button
 * tags, and the click handlers read it back to find the entry. The play button hands the entry's
 * URL to Tools.playThread. Opening the menu stores the index and entry in the static pos and
 * videoselected. The callbacks use these to delete or rename the record through DBManagerUrl's Fav
 * methods, download, share or show info, and PlayList.loadPlayList follows a delete or rename.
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
import net.syleto.streamcloudplayerproto.ui.PlayList;
import net.syleto.streamcloudplayerproto.util.Tools;
import net.syleto.streamcloudplayerproto.vo.Videos;

public class AdapterPlayList extends RecyclerView.Adapter<AdapterPlayList.ViewHolderItem> implements View.OnClickListener {

    /**
     * Static so the nested holder can reach it. Each new adapter replaces it with the caller's
     * list reference.
     */
    public static List<Videos> datos;
    private View.OnClickListener listener;


    /**
     * Index and entry of the row whose options button was pressed last, read later by the menu
     * callbacks.
     */
    public static int pos;
    public static Videos videoselected;
    public static AlertDialog alert;


    public AdapterPlayList(List<Videos> videos) {
        datos = videos;
    }

    @Override
    public ViewHolderItem onCreateViewHolder(final ViewGroup viewGroup, int i) {

        // Shares row_video_down with the download list, so the server view here holds the server
        // name instead of a status.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_video_down, viewGroup, false);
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

                    // Plays from the entry's URL, using the index stored in the tag at bind time.
                    int position = (int) v.getTag();

                    Tools.playThread(datos.get(position).getUrl());

                }
            });

            btn_options.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // get position
                    int position = (int) v.getTag();

                    // These are saved before the popup opens because the menu callback runs later
                    // and reads the static fields.
                    pos = position;
                    videoselected = datos.get(position);


                    PopupMenu popup = new PopupMenu(MainActivity.act, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_playlist, popup.getMenu());


                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            switch (item.getItemId()) {
                                case R.id.delete:

                                    // The database is opened before the delete and closed right
                                    // after. The entry is then dropped from datos, and
                                    // PlayList.loadPlayList is called with two empty strings.
                                    Tools.connectDB();

                                    DBManagerUrl.deleteVideoFav(MainActivity.db, videoselected.getId());
                                    MainActivity.db.close();

                                    datos.remove(pos);

                                    PlayList.loadPlayList("", "");


                                    return true;
                                case R.id.download:
                                    // null is passed as the Videos argument, as in the history
                                    // list.
                                    Tools.download(videoselected.getUrl(), null);


                                    return true;
                                case R.id.share:
                                    Tools.createShareIntent(videoselected);
                                    return true;
                                case R.id.rename:
                                    // Only status 0 or 1 opens the rename dialog; any other status
                                    // consumes the tap with no effect.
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
                                                        // list entry's name is changed and saved with
                                                        // updateFav before the list is reloaded.
                                                        if (!input.toString().equals("")) {

                                                            Tools.connectDB();

                                                            datos.get(pos).setName(input.toString());

                                                            DBManagerUrl.updateFav(MainActivity.db, datos.get(pos));

                                                            Tools.closeDB(MainActivity.db);
                                                            PlayList.loadPlayList("", "");

                                                        } else {
                                                            Tools.messgVoidTest(MainActivity.cont);
                                                        }
                                                    }
                                                }).show();
                                    }


                                    return true;
                                case R.id.info:

                                    Tools.info(videoselected);
                                    return true;
                                // Unknown item ids return false so the tap is not marked as
                                // handled.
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
            // Playlist rows show only the server, with no status or date.
            txtServer.setText(t.getServer());

            // Holders are recycled, so the tags are reset on every bind.
            play.setTag(pos);
            btn_options.setTag(pos);
        }

    }


}
