package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Playerto {

    /**
     * Posts fname, id and hash from the hidden inputs; offsets 41, 38 and 40 are the marker
     * lengths. Returns the response body and stores fname as the video name.
     */
    public static String postPLAYEDTO(String url, String cadena) {
        cadena = cadena.replaceAll("\"", "'");

        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("op", "download1");
        nameValuePairs.put("usr_login", "");
        nameValuePairs.put("imhuman", "Continue to Video");
        String subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='fname' value='") + 41, cadena.length());
        String fname = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("fname", fname);
        StrcCloudTools.namevideo = fname;

        subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='id' value='") + 38, cadena.length());
        String id = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("id", id);
        subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='hash' value='") + 40, cadena.length());
        String hash = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("hash", hash);

        nameValuePairs.put("referer", "");

        return HttpTools.sendPost(url, nameValuePairs);
    }

    /**
     * Returns the value after ",{file: '" (9 characters) up to the next quote, or "". File keys
     * not preceded by ",{" are ignored.
     */
    public static String subPLAYEDTOPMp4(String cadena) {
        cadena = cadena.replaceAll("\"", "'");

        String subcadena = cadena;
        if (subcadena.indexOf(",{file: '") == -1) {
            subcadena = "";
        } else {
            subcadena = subcadena.substring(subcadena.indexOf(",{file: '") + 9, subcadena.length());
            subcadena = subcadena.substring(0, subcadena.indexOf("'"));
        }
        return subcadena;
    }

}
