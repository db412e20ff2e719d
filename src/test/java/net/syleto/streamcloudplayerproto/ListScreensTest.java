package net.syleto.streamcloudplayerproto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.util.Tools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import videohost.VideoHost;

public class ListScreensTest extends AppTestBase {

    /** Opens a list screen from the main menu and returns its RecyclerView laid out. */
    RecyclerView open(int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        return laidOut(list);
    }

    static RecyclerView laidOut(RecyclerView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    RecyclerView order(int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        return laidOut((RecyclerView) activity.findViewById(R.id.list));
    }

    /** Taps the options button of a row, then the popup menu's item. */
    static void choose(RecyclerView list, int row, int item) {
        list.getChildAt(row).findViewById(R.id.btn_options).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == item) {
                menu.performItemClick(null, i, 0);
            }
        }
        idle();
    }

    static void insert(String table, String... names) {
        Tools.connectDB();
        for (String name : names) {
            if (table.equals("video")) DBManagerUrl.insert(MainActivity.db, name, "http://daclips.in/" + name, "DACLIPS");
            else if (table.equals("favorito")) DBManagerUrl.insertFav(MainActivity.db, name, "http://daclips.in/" + name, "DACLIPS");
            else DBManagerUrl.insertDown(MainActivity.db, name, "http://daclips.in/" + name, "/none/" + name, name.equals("b") ? 1 : 0);
        }
        MainActivity.db.close();
    }

    @Test
    public void historyListsItsRowsInTheOrderAsked() {
        start();
        insert("video", "b", "a", "c");
        RecyclerView list = open(R.id.show_history);
        assertEquals(Arrays.asList("c", "a", "b"), column(list, R.id.namevideo));
        assertTrue(column(list, R.id.server).get(0).startsWith("DACLIPS "));
        assertEquals(Arrays.asList("a", "b", "c"), column(order(R.id.order_name_asc), R.id.namevideo));
    }

    @Test
    public void playlistListsItsRowsInTheOrderAskedAndPlaysARow() {
        start();
        insert("favorito", "b", "a", "c");
        RecyclerView list = open(R.id.show_playlist);
        assertEquals(Arrays.asList("c", "a", "b"), column(list, R.id.namevideo));
        assertEquals(Arrays.asList("b", "a", "c"), column(order(R.id.order_id_asc), R.id.namevideo));
        list = order(R.id.order_name_desc);
        assertEquals(Arrays.asList("c", "b", "a"), column(list, R.id.namevideo));
        list.getChildAt(2).findViewById(R.id.row_img_play).performClick();
        idle();
        assertEquals(activity.getString(R.string.notFound), dialogText());
    }

    @Test
    public void downloadsShowTheirStatusInTheOrderAsked() {
        start();
        insert("down", "b", "a");
        RecyclerView list = open(R.id.show_downloads);
        assertEquals(Arrays.asList("a", "b"), column(list, R.id.namevideo));
        assertEquals(Arrays.asList(activity.getString(R.string.incomplete), activity.getString(R.string.complete)),
                column(list, R.id.server));
        assertEquals(Arrays.asList("b", "a"), column(order(R.id.order_name_desc), R.id.namevideo));
    }

    @Test
    public void historyRowsArePlayedSharedShownAddedToThePlaylistAndDeleted() {
        start();
        tap(host.video(VideoHost.DACLIPS).pageUrl(), R.id.btn_play);
        nextStarted();
        RecyclerView list = open(R.id.show_history);
        list.getChildAt(0).findViewById(R.id.row_img_play).performClick();
        idle();
        assertEquals(host.video(VideoHost.DACLIPS).fileUrl(), nextStarted().getData().toString());
        choose(list, 0, R.id.share);
        assertTrue(nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(host.video(VideoHost.DACLIPS).pageUrl()));
        choose(list, 0, R.id.info);
        assertEquals(host.video(VideoHost.DACLIPS).pageUrl(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.url)).getText().toString());
        choose(list, 0, R.id.playlist);
        assertEquals(rows("SELECT name, urlvideo, server FROM video LIMIT 1"), rows("SELECT name, urlvideo, server FROM favorito"));
        choose(list, 0, R.id.delete);
        assertEquals(1, laidOut(list).getChildCount());
        assertEquals(1, rows("SELECT * FROM video").size());
    }

    @Test
    public void renameRefusesAnEmptyNameAndStoresANewOne() {
        start();
        insert("favorito", "a");
        RecyclerView list = open(R.id.show_playlist);
        choose(list, 0, R.id.rename);
        rename("");
        assertEquals(activity.getString(R.string.void_name), dialogText());
        assertEquals("a", rows("SELECT name FROM favorito").get(0).get(0));
        choose(list, 0, R.id.rename);
        rename("Holidays");
        assertEquals("Holidays", rows("SELECT name FROM favorito").get(0).get(0));
        assertEquals(Arrays.asList("Holidays"), column(laidOut(list), R.id.namevideo));
    }

    static void rename(String name) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    @Test
    public void anIncompleteDownloadIsNotPlayedAndIsResumedWithRange() throws Exception {
        start();
        VideoHost.Video video = host.video(VideoHost.DACLIPS);
        File file = new File(activity.getCacheDir(), "part.mp4");
        Files.write(file.toPath(), Arrays.copyOf(video.data, 5000));
        Tools.connectDB();
        DBManagerUrl.insertDown(MainActivity.db, "part", video.fileUrl(), file.getPath(), 0);
        MainActivity.db.close();
        RecyclerView list = open(R.id.show_downloads);
        list.getChildAt(0).findViewById(R.id.row_img_play).performClick();
        assertEquals(activity.getString(R.string.incompleted_download), dialogText());
        assertNull(nextStarted());
        choose(list, 0, R.id.download);
        assertArrayEquals(video.data, Files.readAllBytes(file.toPath()));
        assertEquals(Arrays.asList(activity.getString(R.string.complete)), column(laidOut(list), R.id.server));
        list.getChildAt(0).findViewById(R.id.row_img_play).performClick();
        assertEquals(Uri.fromFile(file), nextStarted().getData());
        choose(list, 0, R.id.info);
        TextView size = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.size);
        assertEquals(" 0 MB", size.getText().toString());
        choose(list, 0, R.id.delete);
        assertFalse(file.exists());
        assertTrue(rows("SELECT * FROM down").isEmpty());
    }

    @Test
    public void aDownloadThatFailsStaysIncomplete() {
        start();
        Tools.connectDB();
        DBManagerUrl.insertDown(MainActivity.db, "gone", host.video(VideoHost.DACLIPS).fileUrl().replace(".mp4", "x.mp4"),
                new File(activity.getCacheDir(), "gone.mp4").getPath(), 0);
        MainActivity.db.close();
        choose(open(R.id.show_downloads), 0, R.id.download);
        assertEquals(Arrays.asList(Arrays.asList("0")), rows("SELECT complete FROM down"));
        assertFalse(activity.getString(R.string.downloaded).equals(dialogText()));
    }

    @Test
    public void upgradeFromVersionFiveKeepsTheRowsAndAddsTheDate() {
        start();
        makeOldDatabase(5);
        assertEquals(Arrays.asList(Arrays.asList("old", null)), rows("SELECT name, date FROM video"));
        makeOldDatabase(4);
        assertTrue(rows("SELECT name, date FROM video").isEmpty());
    }

    static void makeOldDatabase(int version) {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("streamcloidDb");
        if (MainActivity.db != null) MainActivity.db.close();
        SQLiteDatabase.deleteDatabase(path);
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE video (ID INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, urlvideo TEXT, server Text)");
        old.execSQL("CREATE TABLE favorito (ID INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, urlvideo TEXT, view integer, server Text)");
        old.execSQL("CREATE TABLE down (ID INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, urlvideo TEXT, path TEXT, complete integer)");
        ContentValues row = new ContentValues();
        row.put("name", "old");
        old.insert("video", null, row);
        old.setVersion(version);
        old.close();
    }
}
