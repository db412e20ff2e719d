package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Nosvideo {

    public static String subMp4(String cadena) {
        cadena = cadena.replaceAll("\"", "'");
        String subcadena = cadena;

        if (subcadena.indexOf("http://nosvideo.com/player/skins/jw-logo-bar.css'") == -1) {
            subcadena = "";
        } else {
            // 48 skips the stylesheet URL but keeps its closing quote.
            subcadena = subcadena.substring(subcadena.indexOf("http://nosvideo.com/player/skins/jw-logo-bar.css'") + 48, subcadena.length());
            if (subcadena.indexOf("v.mp4") == -1) {
                subcadena = "";
            } else {
                // +5 keeps "v.mp4" in the cut.
                subcadena = subcadena.substring(0, subcadena.indexOf("v.mp4") + 5);
                if (subcadena.indexOf("'http://") == -1) {
                    subcadena = "";
                } else {
                    subcadena = subcadena.substring(subcadena.indexOf("'http://") + 1, subcadena.length());
                }
            }
        }
        return subcadena;
    }

    /**
     * Posts fname, id and hash from the hidden inputs plus empty referer and usr_login. Returns
     * the response body and stores fname as the video name.
     */
    public static String post(String url, String cadena) {
        cadena = cadena.replaceAll("\"", "'");

        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("op", "download1");

        String subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='fname' value='") + 41, cadena.length());
        String fname = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("fname", fname);
        StrcCloudTools.namevideo = fname;

        subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='id' value='") + 38, cadena.length());
        String id = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("id", id);

        nameValuePairs.put("referer", "");
        nameValuePairs.put("usr_login", "");

        subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='hash' value='") + 40, cadena.length());
        String hash = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("hash", hash);

        return HttpTools.sendPost(url, nameValuePairs);
    }

}
