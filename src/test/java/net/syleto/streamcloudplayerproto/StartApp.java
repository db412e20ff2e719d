package net.syleto.streamcloudplayerproto;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videohost.VideoHost;

/**
 * The README's start: the stand-in video host as the HTTP proxy, then MainActivity under
 * Robolectric; prints its screen and the links to paste. Run with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        VideoHost host = new VideoHost();
        System.out.println("Stand-in video host on 127.0.0.1:" + host.start());
        host.useAsProxy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Screen: " + main.getTitle());
        System.out.println("  [" + ((EditText) main.findViewById(R.id.edit_url)).getHint() + "]");
        for (int id : new int[] {R.id.btn_play, R.id.btn_add_playlist, R.id.btn_download, R.id.btn_import}) {
            System.out.println("  (" + ((Button) main.findViewById(id)).getText() + ")");
        }
        for (VideoHost.Video video : host.videos) {
            System.out.println("Link to paste: " + video.pageUrl() + "  (" + video.name + ")");
        }
        host.stop();
    }
}
