package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Allmyvideos {

    /**
     * Posts the download form built from the page's hidden fname and id inputs and returns the
     * response body. fname is also stored in StrcCloudTools.namevideo.
     */
    public static String postAllPOD(String url, String cadena) {
        // Every marker below is written with single quotes, so double quotes are turned into
        // single ones first.
        cadena = cadena.replaceAll("\"", "'");

        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("op", "download1");
        nameValuePairs.put("method_free", "1");

        nameValuePairs.put("referer", "");
        nameValuePairs.put("usr_login", "");
        nameValuePairs.put("submitButton", "/images/continue-to-video.png");

        // 41 is the length of the fname input marker, so the value starts right after it.
        // lastIndexOf takes the last such input.
        String subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='fname' value='") + 41, cadena.length());
        String fname = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("fname", fname);
        StrcCloudTools.namevideo = fname;
        // The id marker is 38 characters long.
        subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='id' value='") + 38, cadena.length());
        String id = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("id", id);

        return HttpTools.sendPost(url, nameValuePairs);
    }

    /**
     * Returns the file address that follows "playlist", or "" when no file key follows it.
     */
    public static String subAllMp4(String cadena) {
        String result = "";
        cadena = cadena.replaceAll("\"", "'");

        // Searching from "playlist" skips any earlier file key. A reply without it has no link.
        if (cadena.indexOf("playlist") == -1) return result;
        String subcadena = cadena.substring(cadena.indexOf("playlist"));
        if (subcadena.indexOf("file' : '") == -1) {
            subcadena = "";
        } else {
            // 9 is the length of "file' : '".
            subcadena = subcadena.substring(subcadena.indexOf("file' : '") + 9, subcadena.length());
            subcadena = subcadena.substring(0, subcadena.indexOf("'"));
            result = subcadena;
        }
        return result;
    }
}
