package net.syleto.streamcloudplayerproto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import videohost.VideoHost;

public class SettingsTest extends AppTestBase {

    @Test
    public void theExternalPlayerSettingSendsPlayToAViewIntent() {
        start();
        pref("useVideoPlayer", true);
        tap(host.video(VideoHost.DACLIPS).pageUrl(), R.id.btn_play);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals(host.video(VideoHost.DACLIPS).fileUrl(), view.getData().toString());
    }

    @Test
    public void noNotificationIsPostedWhenItIsOff() {
        start();
        pref("notification", false);
        tap(host.video(VideoHost.DACLIPS).pageUrl(), R.id.btn_download);
        assertEquals(activity.getString(R.string.downloaded), dialogText());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void theChosenLanguageShowsWhenTheSettingsClose() {
        start();
        pref("LANG", "es");
        shadowOf(activity).clickMenuItem(R.id.settings);
        Intent settings = nextStarted();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        shadowOf(activity).receiveResult(settings, 0, null);
        idle();
        assertEquals("Reproducir", ((Button) MainActivity.act.findViewById(R.id.btn_play)).getText().toString());
    }

    @Test
    public void aFolderThatCantBeWrittenKeepsTheDefault() {
        start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference folder = settings.findPreference("folderDefault");
        File writable = activity.getCacheDir();
        folder.getOnPreferenceChangeListener().onPreferenceChange(folder, writable.getPath());
        assertEquals(writable.getPath(), prefs().getString("folderDefault", null));
        folder.getOnPreferenceChangeListener().onPreferenceChange(folder, "/proc/none");
        String fallback = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
        assertEquals(fallback, prefs().getString("folderDefault", null));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(fallback));
    }

    android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }
}
