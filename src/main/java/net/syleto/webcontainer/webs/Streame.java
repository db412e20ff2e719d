package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Streame {

    /**
     * Returns the value after "[{file:'" (8 characters, no space after the colon) up to the next
     * quote, or "".
     */
    public static String subMp4(String cadena) {
        cadena = cadena.replaceAll("\"", "'");

        String subcadena = cadena;
        if (subcadena.indexOf("[{file:'") == -1) {
            subcadena = "";
        } else {
            subcadena = subcadena.substring(subcadena.indexOf("[{file:'") + 8, subcadena.length());
            subcadena = subcadena.substring(0, subcadena.indexOf("'"));
        }
        return subcadena;
    }

    /**
     * Posts hash, fname and id read from the hidden inputs after quote normalisation. Returns the
     * response body and stores fname as the video name.
     */
    public static String post(String url, String cadena) {
        cadena = cadena.replaceAll("\"", "'");

        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("op", "download1");
        nameValuePairs.put("imhuman", "Proceed to video");

        // 40 is the length of the hash marker. lastIndexOf takes the last such input.
        String subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='hash' value='") + 40, cadena.length());
        String hash = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("hash", hash);
        nameValuePairs.put("referer", "");

        subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='fname' value='") + 41, cadena.length());
        String fname = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("fname", fname);
        StrcCloudTools.namevideo = fname;
        nameValuePairs.put("usr_login", "");

        subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='id' value='") + 38, cadena.length());
        String id = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("id", id);

        return HttpTools.sendPost(url, nameValuePairs);
    }

}
