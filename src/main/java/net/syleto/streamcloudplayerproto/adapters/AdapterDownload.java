/*
 * Lists downloaded videos in a RecyclerView and handles each row's play button and options menu.
 * The constructor stores the list in the static datos, which the static holder class reads
 * directly. bindData writes each row's index into the button tags, and the click handlers read it
 * back to find the Videos entry. Opening the options menu records that index and entry in the
 * static pos and videoselected. The menu callbacks then use those to delete the database record
 * and local file, start a download, show info, share or rename, calling Download.loadData after a
 * delete or rename.
 */
package net.syleto.streamcloudplayerproto.adapters;

import android.support.v4.content.ContextCompat;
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

import java.io.File;
import java.util.List;

import net.syleto.streamcloudplayerproto.MainActivity;
import net.syleto.streamcloudplayerproto.R;
import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.ui.Download;
import net.syleto.streamcloudplayerproto.util.Tools;
import net.syleto.streamcloudplayerproto.vo.Videos;
import net.syleto.webcontainer.util.StrcCloudTools;

public class AdapterDownload extends RecyclerView.Adapter<AdapterDownload.ViewHolderItem> implements View.OnClickListener {

    /**
     * Static so the nested static holder class can read it. Each constructor call replaces it, so
     * every holder indexes into the list of the adapter built last.
     */
    public static List<Videos> datos;
    private View.OnClickListener listener;

    /**
     * Index and entry of the row whose options button was pressed last. The popup menu callbacks
     * read these static fields rather than values of their own.
     */
    public static int pos;
    public static Videos videoselected;
    public static AlertDialog alert;


    /**
     * Keeps the caller's list reference rather than a copy, so datos.remove below also removes the
     * entry from the caller's list.
     */
    public AdapterDownload(List<Videos> videos) {
        datos = videos;
    }

    @Override
    public ViewHolderItem onCreateViewHolder(final ViewGroup viewGroup, int i) {

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_video_down, viewGroup, false);
        return new ViewHolderItem(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem viewHolder, int i) {
        // The adapter index is passed on so bindData can tag the row's buttons with it.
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
        private TextView txtStatus;
        private ImageView play;


        private ImageButton btn_options;


        public ViewHolderItem(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.namevideo);
            txtStatus = (TextView) itemView.findViewById(R.id.server);

            play = (ImageView) itemView.findViewById(R.id.row_img_play);

            btn_options = (ImageButton) itemView.findViewById(R.id.btn_options);


            play.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // The tag holds the index bindData wrote at the last bind, and the cast
                    // unboxes the Integer.
                    int position = (int) v.getTag();
                    // Only status 1 plays. Any other value, including 0 and null, shows the
                    // incomplete-download message instead.
                    if (Integer.valueOf(1).equals(datos.get(position).getStatus())) {
                        // The path and name are stored in StrcCloudTools before Tools.play is
                        // called with the same two values.
                        StrcCloudTools.urlPlayer = datos.get(position).getPath();
                        StrcCloudTools.namePlayer = datos.get(position).getName();
                        new Tools().play(false, datos.get(position).getPath(), datos.get(position).getName());
                    } else {
                        Tools.messgDownloadIncompleted(MainActivity.cont);
                    }
                }
            });

            btn_options.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // get position
                    int position = (int) v.getTag();

                    // These are saved before the popup opens because the menu callback runs later
                    // and reads pos and videoselected, not this local variable.
                    pos = position;
                    videoselected = datos.get(pos);


                    PopupMenu popup = new PopupMenu(MainActivity.act, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_download, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // Returning true marks the tap as handled, and unknown item ids return
                            // false.
                            switch (item.getItemId()) {
                                case R.id.delete:

                                    // Tools.connectDB is called before MainActivity.db is used,
                                    // and the database is closed once the record is deleted. The
                                    // local file is then removed only if it exists. The list entry
                                    // is removed last, after which Download.loadData is called
                                    // with two empty strings.
                                    Tools.connectDB();
                                    DBManagerUrl.deleteDown(MainActivity.db, videoselected.getId());
                                    MainActivity.db.close();
                                    File f = new File(videoselected.getPath());
                                    if (f.exists()) {
                                        f.delete();
                                    }
                                    datos.remove(pos);
                                    Download.loadData("", "");

                                    return true;
                                case R.id.download:
                                    // Unlike the history and playlist lists, this call passes the
                                    // selected entry along with its URL.
                                    Tools.download(videoselected.getUrl(), videoselected);

                                    return true;
                                case R.id.info:

                                    // Info is shown only for status 1, the same rule the play
                                    // button uses.
                                    if (Integer.valueOf(1).equals(videoselected.getStatus())) {
                                        Tools.info_videos(videoselected);
                                    } else {
                                        Tools.messgDownloadIncompleted(MainActivity.cont);
                                    }

                                    return true;
                                case R.id.share:
                                    Tools.createShareIntent(videoselected);

                                    return true;
                                case R.id.rename:
                                    // Rename is offered only for status 0 or 1, a null status counting as 0
                                    // as in bindData. For any other status the tap is consumed and nothing happens.
                                    if (datos.get(pos).getStatus() == null || datos.get(pos).getStatus() == 0 || datos.get(pos).getStatus() == 1) {
                                        new MaterialDialog.Builder(MainActivity.act)
                                                .title(R.string.RENAME)
                                                .content(R.string.RENAME_MSG)
                                                .negativeText(R.string.cancel)
                                                .inputType(InputType.TYPE_CLASS_TEXT)

                                                .input(null, null, new MaterialDialog.InputCallback() {
                                                    @Override
                                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                                        // Empty input only shows a message, and nothing is
                                                        // saved. videoselected is the same object held in
                                                        // datos, so setting its name changes the list entry
                                                        // before updateDown stores it.
                                                        if (!input.toString().equals("")) {
                                                            Tools.connectDB();

                                                            videoselected.setName(input.toString());
                                                            DBManagerUrl.updateDown(MainActivity.db, videoselected);

                                                            Tools.closeDB(MainActivity.db);
                                                            Download.loadData("", "");
                                                        } else {
                                                            Tools.messgVoidTest(MainActivity.cont);
                                                        }
                                                    }
                                                }).show();
                                    }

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


            // A null or 0 status reads as incomplete in the accent colour. Any other status, such
            // as 1 or 2, is shown as complete.
            if (t.getStatus() == null || t.getStatus() == 0) {
                txtStatus.setText(MainActivity.act.getString(R.string.incomplete));
                txtStatus.setTextColor(ContextCompat.getColor(MainActivity.act, R.color.color_accent));
            } else {
                txtStatus.setTextColor(ContextCompat.getColor(MainActivity.act, R.color.buttons_play));
                txtStatus.setText(MainActivity.act.getString(R.string.complete));
            }


            // Holders are recycled across rows, so the tags are reset on every bind and clicks
            // read the index of the row now shown.
            play.setTag(pos);
            btn_options.setTag(pos);
        }
    }


}
