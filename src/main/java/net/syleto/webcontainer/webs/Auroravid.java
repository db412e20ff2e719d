package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Auroravid {

    /**
     * Posts the page's stepkey and reads file, filekey and cid from the reply. It then asks the
     * player API for the address and returns its text up to ".flv", or "".
     */
    public static String getVideo(String url, String cadena) {
        String result = "";
        cadena = cadena.replaceAll("\"", "'");
        // The title is cut to at most 20 characters.
        String namev = cadena.split("<title>")[1].split("</title>")[0];
        if (namev.length() > 20) {
            namev = namev.substring(0, 20);
        }
        StrcCloudTools.namevideo = namev;

        Map<String, String> nameValuePairs = new HashMap<>();

        // 43 is the length of the stepkey marker.
        String subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='stepkey' value='") + 43, cadena.length());
        String stepkey = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("stepkey", stepkey);
        try {
            // Two-second pause before the post. An interrupt is only printed.
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        String response = HttpTools.sendPost(url, nameValuePairs);

        // The reply is not quote-normalised, so these markers use double quotes.
        String file = response.split("flashvars.file=\"")[1].split("\"")[0];
        String fileKey = response.split("flashvars.filekey=\"")[1].split("\"")[0];
        String cid = response.split("flashvars.cid=\"")[1].split("\"")[0];

        String apiUrl = "http://www.auroravid.to/api/player.api.php?pass=undefined&cid=" + cid + "&user=undefined&key=" + fileKey + "&numOfErrors=0&file=" + file + "&cid3=auroravid%2Eto&cid2=undefined";

        String apiResponse = HttpTools.getContenxtWeb(apiUrl);
        if (apiResponse.contains(".flv")) {
            // Drops the first four characters and keeps everything through ".flv" (+4).
            apiResponse = apiResponse.substring(4, apiResponse.indexOf(".flv") + 4);
            result = apiResponse;
        }

        return result;
    }

}
