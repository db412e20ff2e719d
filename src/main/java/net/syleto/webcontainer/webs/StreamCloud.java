package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class StreamCloud {

    /**
     * Returns the value after the first "file: '" (7 characters) up to the next quote, or "".
     */
    public static String subMp4(String cadena) {
        cadena = cadena.replaceAll("\"", "'");

        String subcadena = cadena;
        if (subcadena.indexOf("file: '") == -1) {
            subcadena = "";
        } else {
            subcadena = subcadena.substring(subcadena.indexOf("file: '") + 7, subcadena.length());
            subcadena = subcadena.substring(0, subcadena.indexOf("'"));
        }
        return subcadena;
    }

    /**
     * Posts fname and id read from the page. hash is always sent empty rather than read from it.
     * Returns the response body.
     */
    public static String post(String url, String cadena) {
        cadena = cadena.replaceAll("\"", "'");

        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("op", "download1");
        nameValuePairs.put("imhuman", "Watch video now");
        nameValuePairs.put("hash", "");
        String subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='fname' value='") + 41, cadena.length());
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
