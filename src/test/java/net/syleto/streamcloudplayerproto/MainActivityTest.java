package net.syleto.streamcloudplayerproto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.videolan.libvlc.player.VideoPlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import videohost.VideoHost;

public class MainActivityTest extends AppTestBase {

    @Test
    public void playResolvesEachHostPlaysTheFileAndKeepsHistory() {
        start();
        for (VideoHost.Video video : host.videos) {
            tap(video.pageUrl(), R.id.btn_play);
            Intent player = nextStarted();
            assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
            assertEquals(video.fileUrl(), player.getData().toString());
        }
        assertEquals(Arrays.asList(
                Arrays.asList(host.video(VideoHost.DACLIPS).pageUrl(), "DACLIPS"),
                Arrays.asList(host.video(VideoHost.PLAYEDTO).pageUrl(), "PLAYERTO")),
                rows("SELECT urlvideo, server FROM video ORDER BY id DESC"));
    }

    @Test
    public void thePlayerPlaysTheLinkUnderTheTitle() {
        start();
        VideoHost.Video video = host.video(VideoHost.PLAYEDTO);
        tap(video.pageUrl(), R.id.btn_play);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, nextStarted()).setup().get();
        assertEquals(video.name, player.getTitle().toString());
        ShadowVideoView view = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(video.fileUrl(), view.getVideoURIString());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
    }

    @Test
    public void everyThirdPlayPassesTheAdCheckAndStillPlays() {
        start();
        pref("publicidad", 3);
        tap(host.video(VideoHost.DACLIPS).pageUrl(), R.id.btn_play);
        assertEquals(host.video(VideoHost.DACLIPS).fileUrl(), nextStarted().getData().toString());
    }

    @Test
    public void anEmptyOrUnknownLinkIsNotFoundAndStoresNothing() {
        start();
        tap("", R.id.btn_play);
        assertEquals(activity.getString(R.string.notFound), dialogText());
        tap("http://playedto.me/unknown", R.id.btn_play);
        assertEquals(activity.getString(R.string.notFound), dialogText());
        assertNull(nextStarted());
        assertTrue(rows("SELECT * FROM video").isEmpty());
    }

    @Test
    public void addToPlaylistStoresTheLink() {
        start();
        VideoHost.Video video = host.video(VideoHost.PLAYEDTO);
        tap(video.pageUrl(), R.id.btn_add_playlist);
        assertEquals(activity.getString(R.string.message_add_Fav), dialogText());
        assertEquals(Arrays.asList(Arrays.asList(video.name, video.pageUrl(), "PLAYERTO")),
                rows("SELECT name, urlvideo, server FROM favorito"));
    }

    @Test
    public void downloadWritesTheWholeFileAndNotifies() throws Exception {
        start();
        VideoHost.Video video = host.video(VideoHost.PLAYEDTO);
        tap(video.pageUrl(), R.id.btn_download);
        List<List<String>> down = rows("SELECT urlvideo, path, complete FROM down");
        assertEquals(1, down.size());
        assertEquals(video.fileUrl(), down.get(0).get(0));
        assertEquals("1", down.get(0).get(2));
        File file = new File(down.get(0).get(1));
        assertEquals(Environment.getExternalStorageDirectory() + "/Download", file.getParent());
        assertArrayEquals(video.data, Files.readAllBytes(file.toPath()));
        assertEquals(activity.getString(R.string.downloaded), dialogText());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void theRatePromptComesEveryThirdStartUntilVoted() {
        start();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        start();
        MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_message), rate.getContentView().getText().toString());
        rate.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://details?id=net.syleto.streamcloudplayerproto", nextStarted().getData().toString());
        ShadowDialog.reset();
        for (int i = 0; i < 3; i++) start();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
