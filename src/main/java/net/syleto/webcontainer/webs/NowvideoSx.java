package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class NowvideoSx {

    /**
     * Posts the stepkey and queries the player API with file, cid and the "var fkzd" value as key.
     * Returns the text up to ".flv", or "". The title is always the placeholder.
     */
    public static String getVideo(String url, String cadena) {
        String result = "";
        cadena = cadena.replaceAll("\"", "'");
        StrcCloudTools.namevideo = "NO TITTLE";

        Map<String, String> nameValuePairs = new HashMap<>();

        String subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='stepkey' value='") + 43, cadena.length());
        String stepkey = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("stepkey", stepkey);
        String response = HttpTools.sendPost(url, nameValuePairs);

        // The reply is used raw, so markers use double quotes. A missing marker makes the [1]
        // index throw.
        String file = response.split("flashvars.file=\"")[1].split("\"")[0];
        String key = response.split("var fkzd=\"")[1].split("\"")[0];
        String cid = response.split("flashvars.cid=\"")[1].split("\"")[0];

        String apiUrl = "http://www.nowvideo.sx/api/player.api.php?cid2=undefined&cid3=nowvideo%2Esx&numOfErrors=0&cid=&cid=" + cid + "&user=undefined&file=" + file + "&pass=undefined&key=" + key;
        String apiResponse = HttpTools.getContenxtWeb(apiUrl);
        if (apiResponse.contains(".flv")) {
            // Skips the first four characters and keeps everything through ".flv".
            apiResponse = apiResponse.substring(4, apiResponse.indexOf(".flv") + 4);
            result = apiResponse;
        }

        return result;
    }

}
