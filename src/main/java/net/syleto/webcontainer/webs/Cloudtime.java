package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Cloudtime {

    /**
     * Posts the stepkey from the page and returns the mp4 address from the reply's source tag, or
     * "".
     */
    public static String getVideo(String url, String cadena) {
        String result = "";
        cadena = cadena.replaceAll("\"", "'");
        String namev = cadena.split("<title>")[1].split("</title>")[0];
        if (namev.length() > 20) {
            namev = namev.substring(0, 20);
        }
        StrcCloudTools.namevideo = namev;

        Map<String, String> nameValuePairs = new HashMap<>();
        String subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='stepkey' value='") + 43, cadena.length());
        String stepkey = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("stepkey", stepkey);
        String response = HttpTools.sendPost(url, nameValuePairs);
        // The reply needs its own quote normalisation for the source marker.
        response = response.replaceAll("\"", "'");

        // 13 skips "<source src='" and keeps "http:" onward. A reply without the tag has no link.
        int source = response.indexOf("<source src='http:");
        String subcadena1 = source == -1 ? "" : response.substring(source + 13, response.length());
        if (subcadena1.indexOf(".mp4'") == -1) {
            subcadena1 = "";
        } else {
            // +4 keeps ".mp4" and drops the closing quote.
            subcadena1 = subcadena1.substring(0, subcadena1.indexOf(".mp4'") + 4);
            result = subcadena1;
        }

        return result;
    }

}
