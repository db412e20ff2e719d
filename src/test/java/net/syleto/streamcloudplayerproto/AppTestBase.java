package net.syleto.streamcloudplayerproto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import net.syleto.streamcloudplayerproto.util.Tools;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import videohost.VideoHost;

/** Starts the app as its launcher does, with the stand-in video host as its HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static VideoHost host;
    MainActivity activity;

    @BeforeClass
    public static void startHost() throws Exception {
        host = new VideoHost();
        host.start();
        host.useAsProxy();
    }

    @AfterClass
    public static void stopHost() {
        host.stop();
    }

    @Before
    public void runTasksInOrder() {
        // Each task's background work runs when it is started; its results come on idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    void pref(String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, (String) value);
        editor.commit();
    }

    /** Types the link and taps the button, then lets the task finish. */
    void tap(String url, int button) {
        ((EditText) activity.findViewById(R.id.edit_url)).setText(url);
        activity.findViewById(button).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog ? ((MaterialDialog) dialog).getContentView().getText().toString() : null;
    }

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The rows of a query, each as its columns' text. */
    static List<List<String>> rows(String sql, String... args) {
        Tools.connectDB();
        Cursor c = MainActivity.db.rawQuery(sql, args);
        List<List<String>> rows = new ArrayList<>();
        while (c.moveToNext()) {
            List<String> row = new ArrayList<>();
            for (int i = 0; i < c.getColumnCount(); i++) row.add(c.getString(i));
            rows.add(row);
        }
        c.close();
        MainActivity.db.close();
        return rows;
    }
}
