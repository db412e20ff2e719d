package net.syleto.streamcloudplayerproto.ui;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.syleto.streamcloudplayerproto.MainActivity;
import net.syleto.streamcloudplayerproto.adapters.AdapterDownload;
import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.util.Tools;
import net.syleto.streamcloudplayerproto.vo.Videos;

/**
 * The downloads list. A row's status is its complete column; the down table has no server.
 */
public class Download extends VideoListFragment {
    static RecyclerView recycler;

    @Override
    protected void load(RecyclerView list, String action, String name) {
        recycler = list;
        loadData(action, name);
    }

    public static void loadData(String action, String name) {
        Tools.connectDB();
        // Columns: name, urlvideo, path, id, complete, date.
        Cursor c = DBManagerUrl.getDataFile(MainActivity.db, action, name);
        List<Videos> videos = new ArrayList<>();
        while (c.moveToNext()) {
            videos.add(new Videos(c.getInt(3), c.getInt(4), c.getString(2), c.getString(1), c.getString(0), c.getString(5), ""));
        }
        c.close();
        Tools.closeDB(MainActivity.db);
        recycler.setAdapter(new AdapterDownload(videos));
    }
}
