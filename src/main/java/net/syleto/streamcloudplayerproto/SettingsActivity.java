package net.syleto.streamcloudplayerproto;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import net.syleto.streamcloudplayerproto.util.FileUtils;

/**
 * The settings: external player, notification, vibration, language and download folder. The
 * folder is stored through FileUtils.putDownloadDir, which keeps the default for a folder that
 * can't be written.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        findPreference("folderDefault").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                FileUtils.putDownloadDir(SettingsActivity.this, newValue.toString());
                return false;
            }
        });
    }
}
