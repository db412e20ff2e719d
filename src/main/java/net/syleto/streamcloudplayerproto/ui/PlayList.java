package net.syleto.streamcloudplayerproto.ui;

import android.support.v7.widget.RecyclerView;

import net.syleto.streamcloudplayerproto.MainActivity;
import net.syleto.streamcloudplayerproto.adapters.AdapterPlayList;
import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.util.Tools;

/**
 * The playlist: links added to play later.
 */
public class PlayList extends VideoListFragment {
    static RecyclerView recycler;

    @Override
    protected void load(RecyclerView list, String action, String name) {
        recycler = list;
        loadPlayList(action, name);
    }

    public static void loadPlayList(String action, String name) {
        Tools.connectDB();
        AdapterPlayList adapter = new AdapterPlayList(readLinks(DBManagerUrl.getDataFav(MainActivity.db, action, name)));
        Tools.closeDB(MainActivity.db);
        recycler.setAdapter(adapter);
    }
}
