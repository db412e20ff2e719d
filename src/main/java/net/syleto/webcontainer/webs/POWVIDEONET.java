package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class POWVIDEONET {

    public static String subMp4(String cadena) {
        cadena = cadena.replaceAll("\"", "'");
        String subcadena = cadena;

        if (subcadena.indexOf("<span id='vplayer'><img src='") == -1) {
            subcadena = "";
        } else {
            subcadena = subcadena.substring(subcadena.indexOf("<span id='vplayer'><img src='") + 29, subcadena.length());
            if (subcadena.indexOf("8777") == -1) {
                subcadena = "";
            } else {
                // +4 keeps the port digits in the base address.
                String url1 = subcadena.substring(0, subcadena.indexOf("8777") + 4) + "/";
                // 26 is the length of "hplayer|setup|vplayer|flv|". The token runs up to
                // "|fontsize|".
                String subcadena3 = subcadena.substring(subcadena.indexOf("hplayer|setup|vplayer|flv|") + 26, subcadena.indexOf("|fontsize|"));
                subcadena = url1 + subcadena3 + "/v.flv";
                // Rejects a span whose image source is not an absolute http address.
                if (!subcadena.startsWith("http://")) {
                    subcadena = "";
                }
            }
        }
        return subcadena;
    }

    /**
     * Posts fname, id and hash from the hidden inputs, with imhuman carrying this host's button
     * label. Returns the response body.
     */
    public static String post(String url, String cadena) {
        cadena = cadena.replaceAll("\"", "'");

        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("op", "download1");
        nameValuePairs.put("imhuman", "Continuar al video");
        nameValuePairs.put("referer", "");
        String subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='fname' value='") + 41, cadena.length());
        String fname = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("fname", fname);
        StrcCloudTools.namevideo = fname;
        nameValuePairs.put("usr_login", "");

        subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='id' value='") + 38, cadena.length());
        String id = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("id", id);

        subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='hash' value='") + 40, cadena.length());

        String hash = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("hash", hash);

        return HttpTools.sendPost(url, nameValuePairs);
    }

}
