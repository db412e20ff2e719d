package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Gamovideo {

    /**
     * Builds host:8777/<token>/v.flv from the player image address and a packed-script token.
     * Returns "" when either marker is missing.
     */
    public static String subMp4(String cadena) {
        String result = "";
        cadena = cadena.replaceAll("\"", "'");
        String subcadena = cadena;

        if (subcadena.indexOf("<span id='vplayer'><img src='") == -1) {
            subcadena = "";
        } else {
            // 29 is the length of the vplayer span marker.
            subcadena = subcadena.substring(subcadena.indexOf("<span id='vplayer'><img src='") + 29, subcadena.length());
            if (subcadena.indexOf("8777") == -1) {
                subcadena = "";
            } else {
                String url1 = subcadena.substring(0, subcadena.indexOf("8777") + 4) + "/";
                // The token lies between "|var|type|" (10 characters) and "|player|doPlay|".
                String subcadena3 = subcadena.substring(subcadena.indexOf("|var|type|") + 10, subcadena.indexOf("|player|doPlay|"));
                subcadena = url1 + subcadena3 + "/v.flv";
                result = subcadena;
            }
        }
        return result;
    }

    /**
     * Posts the download form with fname, id and hash taken from the hidden inputs, and returns
     * the response body.
     */
    public static String post(String url, String cadena) {
        cadena = cadena.replaceAll("\"", "'");

        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("op", "download1");
        nameValuePairs.put("imhuman", "Proceed to video");
        nameValuePairs.put("referer", "");
        String subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='fname' value='") + 41, cadena.length());
        String fname = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("fname", fname);
        StrcCloudTools.namevideo = fname;
        nameValuePairs.put("usr_login", "");

        subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='id' value='") + 38, cadena.length());
        String id = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("id", id);

        // 40 is the length of the hash marker.
        subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='hash' value='") + 40, cadena.length());

        String hash = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("hash", hash);

        return HttpTools.sendPost(url, nameValuePairs);
    }

}
