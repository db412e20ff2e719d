package net.syleto.streamcloudplayerproto.ui;

import android.support.v7.widget.RecyclerView;

import net.syleto.streamcloudplayerproto.MainActivity;
import net.syleto.streamcloudplayerproto.adapters.AdapterHistory;
import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.util.Tools;

/**
 * The history list: each link that was played.
 */
public class History extends VideoListFragment {
    static RecyclerView recycler;

    @Override
    protected void load(RecyclerView list, String action, String name) {
        recycler = list;
        loadHistory(action, name);
    }

    public static void loadHistory(String action, String name) {
        Tools.connectDB();
        AdapterHistory adapter = new AdapterHistory(readLinks(DBManagerUrl.getDataHistorial(MainActivity.db, action, name)));
        Tools.closeDB(MainActivity.db);
        recycler.setAdapter(adapter);
    }
}
