/*
 * Gathers UI helpers that work through MainActivity's static activity, context and database:
 * message dialogs, info and share dialogs, playback and download launchers, XML import and export
 * of saved links, network checks and preference-backed counters for ads and the rating prompt.
 * Database work opens through connectDB, which replaces MainActivity.db with a new writable
 * connection, and callers close it afterwards. Playback, download and import first check
 * connectivity and show a dialog instead of starting work when offline. Two counters in default
 * shared preferences, "publicidad" and "rate", cycle 1, 2, 3 so that play and showRate act on
 * every third call.
 */
package net.syleto.streamcloudplayerproto.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.crash.FirebaseCrash;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.syleto.streamcloudplayerproto.MainActivity;
import net.syleto.streamcloudplayerproto.R;
import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.parser.XmlParserImport;
import net.syleto.streamcloudplayerproto.threads.DownFileThread;
import net.syleto.streamcloudplayerproto.threads.PlayThread;
import net.syleto.streamcloudplayerproto.vo.VideoXml;
import net.syleto.streamcloudplayerproto.vo.Videos;
import net.syleto.webcontainer.util.StrcCloudTools;

import org.videolan.libvlc.player.VideoPlayerActivity;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlSerializer;

public class Tools {

    /**
     * Holds the current download so the Cancel listener built in download can reach it; each
     * download call replaces it.
     */
    static DownFileThread downFileThread;
    public static Boolean play;
    /**
     * Closes any connection already held in MainActivity.db before opening a new one on version 6
     * of "streamcloidDb", so repeated calls do not leave earlier handles open; returns true
     * whenever it does not throw.
     */
    public static boolean connectDB(){
        if(MainActivity.db!=null){
            MainActivity.db.close();
            MainActivity.db=null;
        }
        DBManagerUrl dbManager =new DBManagerUrl(MainActivity.cont, "streamcloidDb", null, 6);
        MainActivity.db = dbManager.getWritableDatabase();
        return true;
    }
    /**
     * Only closes the given handle; MainActivity.db is not cleared, so the next connectDB still
     * sees it as non-null.
     */
    public static boolean closeDB(SQLiteDatabase db){
        db.close();
        return true;
    }

    /**
     * Each messg and mess helper shows a one-button dialog on MainActivity.act; the passed context
     * is used only to look up strings.
     */
    public static void  messgVoidTest(Context cont) {
        new MaterialDialog.Builder(MainActivity.act)
                .content(cont.getString(R.string.void_name))
                .positiveText(cont.getString(R.string.Accept))
                .show();
    }
    public static void  messgNofound(Context cont) {
        new MaterialDialog.Builder(MainActivity.act)
                .content(cont.getString(R.string.notFound))
                .positiveText(cont.getString(R.string.Accept))
                .show();
    }
    public static void  messgAddPlayList(Context cont) {
        new MaterialDialog.Builder(MainActivity.act)
                .content(cont.getString(R.string.message_add_Fav))
                .positiveText(cont.getString(R.string.Accept))
                .show();
    }
    public static void  messgDownloadded(Context cont) {
        new MaterialDialog.Builder(MainActivity.act)
                .content(cont.getString(R.string.downloaded))
                .positiveText(cont.getString(R.string.Accept))
                .show();
    }
    public static void  messgDownloadIncompleted(Context cont) {
        new MaterialDialog.Builder(MainActivity.act)
                .content(cont.getString(R.string.incompleted_download))
                .positiveText(cont.getString(R.string.Accept))
                .show();

    }
    /**
     * Fills the message_info layout with the link's name, URL, server and date; OK just dismisses.
     */
    public static void info(Videos v){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.act);
        LayoutInflater inflater =MainActivity.act.getLayoutInflater();
        View diag=inflater.inflate(R.layout.message_info, null);
        builder.setView(diag);
        final TextView textName = (TextView) diag.findViewById(R.id.video_name);
        textName.setText(v.getName());
        final TextView textUrl = (TextView) diag.findViewById(R.id.url);
        textUrl.setText(v.getUrl());
        final TextView textServer = (TextView) diag.findViewById(R.id.server);
        textServer.setText(v.getServer());
        final TextView textDate = (TextView) diag.findViewById(R.id.date);
        textDate.setText(v.getDate());
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a local video's name, path, size, date and duration using the message_video_info
     * layout.
     */
    public static void info_videos(Videos v){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.act);
        LayoutInflater inflater =MainActivity.act.getLayoutInflater();
        View diag=inflater.inflate(R.layout.message_video_info, null);
        builder.setView(diag);
        final TextView textName = (TextView) diag.findViewById(R.id.video_name);
        textName.setText(v.getName());
        final TextView textPath = (TextView) diag.findViewById(R.id.url);
        textPath.setText(v.getPath());
        final TextView textSize = (TextView) diag.findViewById(R.id.size);
        File filenew = new File(v.getPath());
        // Integer division floors to whole mebibytes: 5,500,000 bytes / 1,048,576 gives "5 MB"; a
        // missing file has length 0 and shows "0 MB".
        long file_size = filenew.length()/(1024*1024);
        textSize.setText(" "+file_size+" MB");
        final TextView textDate = (TextView) diag.findViewById(R.id.date);
        textDate.setText(v.getDate());
        final TextView textDuration = (TextView) diag.findViewById(R.id.dua);
        // Any failure while reading the duration, such as MediaPlayer.create returning null for an
        // unreadable file, leaves the duration field as the layout defines it.
        try {
            MediaPlayer mp = MediaPlayer.create(MainActivity.cont, Uri.parse(v.getPath()));
            int duration = mp.getDuration();
            mp.release();
            // Seconds are the remainder after whole minutes: 125,000 ms gives 2 minutes and 125 -
            // 120 = 5 seconds, so "2 min, 5 sec".
            String durationtext=String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
            );
            textDuration.setText(durationtext);
        }catch (Exception e){}

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static  String loadLocate(Activity act){
        String language="en";
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(MainActivity.act);
        // The code comes from MainActivity.act's preferences, not from the passed activity, and
        // defaults to "en"; it becomes the JVM default locale and is pushed into the given
        // activity's resources so strings loaded afterwards follow it.
        language=sp.getString("LANG", "en");
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        act.getBaseContext().getResources().updateConfiguration(config, act.getBaseContext().getResources().getDisplayMetrics());
        return language;
    }

    public static void messAbort(Context cont) {
        new MaterialDialog.Builder(MainActivity.act)
                .content(cont.getString(R.string.abort))
                .positiveText(cont.getString(R.string.Accept))
                .show();
    }

    // Returns true on every third call, resetting the counter.
    public static Boolean checkInterstitial(){
       Boolean result=false;
        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(MainActivity.act);
        final SharedPreferences.Editor editor = sp.edit();
        // A missing counter reads as 1. The first two calls read 1 and 2, store 2 and 3, and
        // return false; the third reads 3, stores 1 and returns true.
        Integer i=sp.getInt("publicidad", 1);
        if(i==3) {
            result=true;
            try {
                editor.putInt("publicidad", 1);
            } catch (NumberFormatException e) {
                editor.putInt("publicidad", 1);
            }
            editor.commit();
        }else{
            result=false;
            try {
                editor.putInt("publicidad", i+1);
            } catch (NumberFormatException e) {
                editor.putInt("publicidad", 1);
            }
            editor.commit();
        }
        return result;
    }

    /**
     * On an ad turn the video is not started in this call when a loaded interstitial is shown.
     * Otherwise play recurses, and because the counter was just reset to 1, the inner
     * checkInterstitial returns false and playback goes ahead.
     */
    public void play(Boolean playIntent,String urlVideo,String title){
        if(checkInterstitial()){
            if(MainActivity.mInterstitialAd!=null && MainActivity.mInterstitialAd.isLoaded()){
                MainActivity.mInterstitialAd.show();
            }else{
                play(false,urlVideo,title);
            }
        }else {
            final SharedPreferences sp = PreferenceManager .getDefaultSharedPreferences(MainActivity.act);
            if (sp.getBoolean("useVideoPlayer", false)&& urlVideo != null&& !urlVideo.equals("")) {
                FirebaseCrash.log("Video fallo;"+urlVideo);
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlVideo));
                intent.setDataAndType(Uri.parse(urlVideo), "video/*");
                MainActivity.act.startActivity(intent);

            } else {
                if (urlVideo != null&& !urlVideo.equals("")) {

                    try{
                        FirebaseCrash.log("Video fallo;"+urlVideo);
                        Uri myUri;
                        // A URL containing "http" is parsed as a URI; anything else is treated as
                        // a local file path and turned into a file URI.
                        if(urlVideo.contains("http")) {
                            myUri = Uri.parse(urlVideo);

                        }else{
                            myUri = Uri.fromFile(new File(urlVideo));
                        }
                        VideoPlayerActivity.start(MainActivity.act, myUri, title);
                    }catch (Exception ex){
                        FirebaseCrash.log(urlVideo);
                        FirebaseCrash.report(ex);
                    }
                }
            }
        }
    }
        /**
         * Posts a completion notification naming StrcCloudTools.namevideo, only while the
         * "notification" preference is on (default true); "notification_v" (default true) adds a
         * vibration pattern.
         */
        public void notificationFinish(){
            final SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(MainActivity.act);
            if(sp.getBoolean("notification", true)) {
                CharSequence text = MainActivity.act.getString(R.string.app_name);
                NotificationManager nm = (NotificationManager) MainActivity.act.
                        getSystemService(Context.NOTIFICATION_SERVICE);
                String messageText=MainActivity.act.getString(R.string.downloaded);


                NotificationCompat.Builder builder =
                        new android.support.v7.app.NotificationCompat.Builder(MainActivity.act)
                                .setSmallIcon(android.R.drawable.stat_sys_warning)
                                .setLargeIcon(((BitmapDrawable) MainActivity.act.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap())
                                .setContentTitle(text)
                                .setContentText(messageText + "  - Video : " + StrcCloudTools.namevideo);
                builder.setAutoCancel(true);
                if(sp.getBoolean("notification_v", true)) {
                    builder.setVibrate(new long[] { 100, 250, 100, 500});
                }

                // prepare intent which is triggered if the
                // notification is selected
                Intent notificationIntent = new Intent(MainActivity.act, MainActivity.class);
                // Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT reuses the
                // pending intent for request code 0 and updates it.
                PendingIntent contentIntent = PendingIntent.getActivity(MainActivity.act, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(contentIntent);
                // Using the fixed id R.string.app_name makes each new completion notification
                // replace the previous one rather than stack.
                nm.notify(R.string.app_name, builder.build());
            }
        }
        /**
         * Sends the link's name and URL as plain text through the system chooser.
         */
        public static void createShareIntent(Videos v) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,"NAME: "+v.getName()+"  URL "+ v.getUrl());
            shareIntent.setType("text/plain");
            MainActivity.act.startActivity(Intent.createChooser(shareIntent, "Share image using"));
        }
        /**
         * When neither Wi-Fi nor mobile is connected, a dialog is shown and no thread starts.
         */
        public static void playThread(String url){
            // With no connection the method returns after the dialog, so PlayThread is only
            // created when online.
            Boolean continuar=true;
            if(!checkConnectionStatus()){
                messConnectionStatus();
                continuar=false;
            }
            if(continuar) {
                // The spinner dialog cannot be cancelled by the user and is passed with the URL to
                // a new PlayThread.
                ProgressDialog pDialog=new ProgressDialog(MainActivity.act);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.setMessage(MainActivity.act.getString(R.string.Wait));
                pDialog.setCancelable(false);
                pDialog.setMax(100);
                PlayThread playThreadDialog=new PlayThread(pDialog,url);
                playThreadDialog.execute();
            }
        }
    public static void  messConnectionStatus() {
        new MaterialDialog.Builder(MainActivity.act)
                .title(R.string.ErrorConnection)
                .content(MainActivity.act.getString(R.string.notConnection))
                .positiveText(MainActivity.act.getString(R.string.Accept))
                .show();
    }
    public static void  messConnectionWifiStatus() {
        new MaterialDialog.Builder(MainActivity.act)
                .title(R.string.ErrorConnection)
                .content(MainActivity.act.getString(R.string.notConnectionWifi))
                .positiveText(MainActivity.act.getString(R.string.Accept))
                .show();
    }
    /**
     * Uses the same connectivity gate as playThread; a horizontal 0–100 progress dialog with a
     * Cancel button is handed to a new DownFileThread for this video.
     */
    public static void download(String url,Videos v) {
        Boolean continuar=true;

        if(!checkConnectionStatus()){
            messConnectionStatus();
            continuar=false;
        }
        if(continuar) {
            ProgressDialog pDialog=new ProgressDialog(MainActivity.act);
            pDialog.setMessage(MainActivity.cont.getString(R.string.downloading));
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel calls both cancel(true) and onCancelled on whatever thread
                            // downFileThread holds at that moment.
                            downFileThread.cancel(true);
                            downFileThread.onCancelled();
                        }
                    });
            downFileThread = new DownFileThread(v, pDialog,url);
            downFileThread.execute();

        }
    }
    /**
     * Returns null when offline, when parsing or an insert throws, or when the parser leaves its
     * list null; otherwise returns every parsed entry. Only entries whose validate flag is true
     * are inserted as favourites.
     */
    public static List<VideoXml> importUrl(String xml){
        List<VideoXml> list=null;
        if(!checkConnectionStatus()){
            messConnectionStatus();
        }else {


            try {
                BufferedReader br = new BufferedReader(new StringReader(xml));
                InputSource is = new InputSource(br);
                XmlParserImport parser = new XmlParserImport();
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser sp = factory.newSAXParser();
                XMLReader reader = sp.getXMLReader();
                try {
                    // Turns off external general and parameter entities; a reader that rejects
                    // these features is left as is and parsing continues.
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception e) {
                    // the parser does not support these features
                }
                reader.setContentHandler(parser);
                reader.parse(is);
                list = parser.list;
                if (list != null) {
                    for (VideoXml i : list) {
                        if (i.getValidate()) {
                            // The database is opened and closed around each insert, so an
                            // exception partway through keeps earlier inserts while the method
                            // returns null.
                            connectDB();
                            DBManagerUrl.insertFav(MainActivity.db, i.getName(), i.getUrl(), i.getServer());
                            closeDB(MainActivity.db);
                        }
                    }
                }
            } catch (Exception e) {
                list = null;
            }
        }
        return list;
    }

    /**
     * Asks for confirmation first: Export runs shareXml and swallows any error, and Cancel only
     * dismisses. Returns true once the dialog is shown, before the user answers.
     */
    public static boolean export(){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.act);
        builder.setTitle(MainActivity.act.getString(R.string.title_export) );
        builder.setMessage(MainActivity.act.getString(R.string.message_export));
        builder.setPositiveButton(MainActivity.act.getString(R.string.Export), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                try{
                shareXml();

                }catch (Exception e){

                }
            }
        });

        builder.setNeutralButton(MainActivity.act.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        ((TextView) alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        return true;
    }

    /**
     * Regenerates export.xml in the download folder and offers it as a file URI stream through a
     * chooser. FileNotFoundException and SAXException from createxml end the method silently, and
     * a normal return is always the empty string.
     */
    private static String shareXml() {

    try {



       createxml();
        File f = new File(FileUtils.getDownloadDir(MainActivity.act)+"/export.xml");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        shareIntent.setType("text/plain");
        MainActivity.act.startActivity(Intent.createChooser(shareIntent, "Share export backup app"));

    } catch (FileNotFoundException e) {
    }catch (SAXException e) {
    }
    return "";}

    /**
     * Loads history rows and then favourite rows into one list, closes the database, and writes
     * only each entry's name and url as video elements inside an Items root.
     */
    public static void createxml() throws FileNotFoundException, SAXException {
        List<Videos> list=new ArrayList<>();
        Videos hist;
        connectDB();
        Cursor c = DBManagerUrl.getDataHistorial(MainActivity.db, null, null);
        if (c != null) {
            try {
                // Columns are read by position: 0 name, 1 url, 2 server, 3 date, 4 id. On an empty
                // cursor the first getString throws CursorIndexOutOfBoundsException, which is
                // caught, so that source adds nothing.
                c.moveToFirst();
                do {
                    String name=c.getString(0);
                    String url=c.getString(1);
                    String server=c.getString(2);
                    String date=c.getString(3);
                    Integer id=c.getInt(4);
                    hist=new Videos(id,1,"",url,name,date,server);
                    list.add(hist);
                } while (c.moveToNext());
            }catch (CursorIndexOutOfBoundsException ex){

            }
            c.close();
        }
        c = DBManagerUrl.getDataFav(MainActivity.db,null, null);
        if (c != null) {
            try {
                c.moveToFirst();
                do {
                    String name=c.getString(0);
                    String url=c.getString(1);
                    String server=c.getString(2);
                    String date=c.getString(3);
                    Integer id=c.getInt(4);
                    hist=new Videos(id,1,"",url,name,date,server);
                    list.add(hist);
                } while (c.moveToNext());
            }catch (CursorIndexOutOfBoundsException ex){

            }
            c.close();
        }
        // Closes the connection opened by connectDB above; MainActivity.db keeps its reference, as
        // with closeDB.
        MainActivity.db.close();

        try {
            File f = new File(FileUtils.getDownloadDir(MainActivity.act)+ "/export.xml");
            if(f.exists()) f.delete();
            XmlSerializer xmlSerializer = Xml.newSerializer();
            // The whole document is built in memory and written in a single FileWriter call after
            // any existing file is deleted.
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "Items");
            for (Videos i : list) {
                xmlSerializer.startTag("", "video");

                xmlSerializer.startTag("", "name");
                xmlSerializer.text(i.getName());
                xmlSerializer.endTag("", "name");

                xmlSerializer.startTag("", "url");
                xmlSerializer.text(i.getUrl());
                xmlSerializer.endTag("", "url");

                xmlSerializer.endTag("", "video");
            }
            xmlSerializer.endTag("", "Items");
            xmlSerializer.endDocument();
            FileWriter fw = new FileWriter(FileUtils.getDownloadDir(MainActivity.act)+ "/export.xml");
            try {
                fw.write(writer.toString());
            } finally {
                fw.close();
            }
        } catch (FileNotFoundException e) {
            System.err.println("FileNotFoundException: " + e.getMessage());
            throw new SAXException(e);
        } catch (IOException e) {
            System.err.println("Caught IOException: " + e.getMessage());
        }
    }


    /**
     * Returns true only when a Wi-Fi NetworkInfo exists and reports connected.
     */
    public static boolean checkConnectWifi(){
        boolean wifiStatus=false;
        ConnectivityManager connManager = (ConnectivityManager) MainActivity.cont.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null) {
            wifiStatus= wifi.isConnected();
        }
        return  wifiStatus;
    }

    /**
     * Returns true only when a mobile NetworkInfo exists and reports connected.
     */
    public static boolean checkConnectMobile(){
        boolean mobileStatus=false;
        ConnectivityManager connManager = (ConnectivityManager) MainActivity.cont.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null) {
            mobileStatus= mobile.isConnected();
        }
        return  mobileStatus;
    }

    /**
     * True when either Wi-Fi or mobile data is connected; no other network type is checked.
     */
    public static boolean checkConnectionStatus(){
        if(checkConnectWifi()||checkConnectMobile())
            return  true;
        return false;
    }
    // Returns true on every third call until the user has voted.
    public static Boolean checkRate(){
        Boolean result=false;
        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(MainActivity.act);
        final SharedPreferences.Editor editor = sp.edit();
        // "vote" stays 0 until the user accepts the rate dialog. From then on the "rate" counter
        // is neither read nor advanced, and false is returned.
        Integer v=sp.getInt("vote", 0);
        if(v==0){
            // The counter cycles like the one in checkInterstitial: reads of 1 and 2 advance it,
            // and a read of 3 resets it to 1 and returns true.
            Integer i=sp.getInt("rate", 1);

            if(i==3) {
                result=true;
                try {
                    editor.putInt("rate", 1);
                } catch (NumberFormatException e) {
                    editor.putInt("rate", 1);
                }
                editor.commit();
            }else{
                result=false;
                try {
                    editor.putInt("rate", i+1);
                } catch (NumberFormatException e) {
                    editor.putInt("rate", 1);
                }
                editor.commit();
            }
        }
        return result;
    }
    /**
     * Shows the rating dialog on rate turns. Any exception while checking or showing it is
     * reported to FirebaseCrash instead of propagating.
     */
    public static void showRate(){
        try {

            if (checkRate()) {
                new MaterialDialog.Builder(MainActivity.act)
                        .title(R.string.Rate)
                        .content(R.string.rate_message)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)

                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                final SharedPreferences sp = PreferenceManager
                                        .getDefaultSharedPreferences(MainActivity.act);
                                final SharedPreferences.Editor editor = sp.edit();
                                try {
                                    // Recording vote = 1 before opening the store page makes every
                                    // later checkRate call return false.
                                    editor.putInt("vote", 1);
                                } catch (NumberFormatException e) {
                                    editor.putInt("vote", 1);
                                }
                                editor.commit();
                                // The market URI opens this app's details page in the store app
                                // that handles it.
                                final String uri="market://details?id=net.syleto.streamcloudplayerproto";
                                Intent intentGoToGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                MainActivity.act.startActivity(intentGoToGooglePlay);
                            }
                        })
                        .show();
            }
        }catch (Exception ex){
            FirebaseCrash.report(ex);
        }

    }

}
