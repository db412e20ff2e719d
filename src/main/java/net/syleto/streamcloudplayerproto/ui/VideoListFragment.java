package net.syleto.streamcloudplayerproto.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.syleto.streamcloudplayerproto.R;
import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.vo.Videos;

/**
 * A list screen: a RecyclerView and an options menu that orders the list by name or by id.
 */
public abstract class VideoListFragment extends Fragment {

    /** Keeps the list and loads it with the given order ("" for newest first). */
    protected abstract void load(RecyclerView list, String action, String name);

    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        setHasOptionsMenu(true);
        load(list, "", "");
        return list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_order, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.order_name_asc:
                load(list, DBManagerUrl.NAME, DBManagerUrl.ASC);
                return true;
            case R.id.order_name_desc:
                load(list, DBManagerUrl.NAME, DBManagerUrl.DESC);
                return true;
            case R.id.order_id_asc:
                load(list, DBManagerUrl.ID, DBManagerUrl.ASC);
                return true;
            case R.id.order_id_desc:
                load(list, DBManagerUrl.ID, DBManagerUrl.DESC);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads history or playlist rows (name, url, server, date, id) as Tools.createxml does:
     * status 1 and path "".
     */
    static List<Videos> readLinks(Cursor c) {
        List<Videos> videos = new ArrayList<>();
        while (c.moveToNext()) {
            videos.add(new Videos(c.getInt(4), 1, "", c.getString(1), c.getString(0), c.getString(3), c.getString(2)));
        }
        c.close();
        return videos;
    }
}
