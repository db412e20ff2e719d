package org.videolan.libvlc.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a local file or an http link under the given title.
 */
public class VideoPlayerActivity extends Activity {
    public static final String TITLE = "title";

    public static void start(Activity activity, Uri uri, String title) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.setData(uri);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(getIntent().getData());
        video.start();
    }
}
