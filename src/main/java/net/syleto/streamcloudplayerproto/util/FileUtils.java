/*
 * Resolves and stores the folder used for downloads and exports, and splits file names at their
 * last dot. The folder is kept under the preference key "folderDefault". putDownloadDir stores a
 * path only after checkFolder has written and deleted a test file there. getDownloadDir reads that
 * path back and falls back to Download on external storage when the stored value is empty or
 * MainActivity.act is unset.
 */
package net.syleto.streamcloudplayerproto.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import net.syleto.streamcloudplayerproto.MainActivity;

public class FileUtils {
    private static final String DOWNLOAD_DIR = "download";



    /**
     * Gets the download dir.
     * @return the download dir
     */
    public static final String getDownloadDir(Context context) {


        // Builds the fallback path and creates it with mkdir, so only the last level can be made
        // and a failed creation is ignored.
        File ruta_sd = Environment.getExternalStorageDirectory();
        String defaultFolder=ruta_sd.getAbsolutePath()+"/Download";
        File folder = new File(defaultFolder);
        if(!folder.exists()){
            folder.mkdir();
        }
        if(MainActivity.act!=null) {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(MainActivity.act);

            // The stored path wins only when MainActivity.act is set and the stored value is
            // non-empty; an empty string yields the default.
            if (!sp.getString("folderDefault", defaultFolder).equals("")) {
                defaultFolder = sp.getString("folderDefault", defaultFolder);
            }
        }
        return defaultFolder;
    }


    /**
     * Stores the download dir, falling back to the default folder if it is not writable.
     */
    public static final void putDownloadDir(Context context,String path) {
        // On a failed write test the user gets a toast and the default path, here ending in a
        // slash, is stored instead.
        Boolean chek=checkFolder(path);
        if(chek) {
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("folderDefault", path);
            editor.commit();
        }else{
            File ruta_sd = Environment.getExternalStorageDirectory();
            String defaultFolder=ruta_sd.getAbsolutePath()+"/Download/";
            Toast t=Toast.makeText(MainActivity.act," Error Folder !! Default folder  Is "+defaultFolder,Toast.LENGTH_LONG);
            t.show();
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("folderDefault", defaultFolder);
            editor.commit();
        }
    }

    // Checks that a test file can be written to the folder.
    private static Boolean checkFolder(String path){
        Boolean result=true;
        try{
            File f = new File(path+"/" , "testFile.txt");
            OutputStreamWriter fout = new OutputStreamWriter( new FileOutputStream(f));
            fout.write( "checkFile" );
            fout.close();
            f.delete();
        }catch (Exception e){
            result=false;
        }
     return result;

    }
    /***********
     * return prefix name file
     * @param fileName ""
     */
    @NonNull
    public static final String getPrefix(@NonNull final String fileName) {
        // "clip.part.mp4" gives "clip.part"; with no dot lastIndexOf is -1 and substring throws.
        return fileName.substring(0, fileName.lastIndexOf("."));
    }


    /***********
     * return suffix name file
     * @param fileName ""
     */
    @NonNull
    public static final String getSuffix(@NonNull final String fileName) {
        // "clip.part.mp4" gives "mp4"; with no dot the index becomes 0 and the whole name is
        // returned.
        return fileName.substring(fileName.lastIndexOf(".")+1);
    }
}
