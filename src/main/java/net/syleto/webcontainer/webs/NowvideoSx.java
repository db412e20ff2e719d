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
        String namev = "NO TITTLE";
        StrcCloudTools.namevideo = namev;

        Map<String, String> nameValuePairs = new HashMap<>();

        String subcadena = cadena.substring(cadena.lastIndexOf("<input type='hidden' name='stepkey' value='") + 43, cadena.length());
        String fname = subcadena.substring(0, subcadena.indexOf("'"));
        nameValuePairs.put("stepkey", fname);
        String sucadena = HttpTools.sendPost(url, nameValuePairs);

        // The reply is used raw, so markers use double quotes. A missing marker makes the [1]
        // index throw.
        String str3 = sucadena.split("flashvars.file=\"")[1].split("\"")[0];
        String str4 = sucadena.split("var fkzd=\"")[1].split("\"")[0];
        String str5 = sucadena.split("flashvars.cid=\"")[1].split("\"")[0];

        String str6 = "http://www.nowvideo.sx/api/player.api.php?cid2=undefined&cid3=nowvideo%2Esx&numOfErrors=0&cid=&cid=" + str5 + "&user=undefined&file=" + str3 + "&pass=undefined&key=" + str4;
        String str7 = HttpTools.getContenxtWeb(str6);
        if (str7.contains(".flv")) {
            // Skips the first four characters and keeps everything through ".flv".
            str7 = str7.substring(4, str7.indexOf(".flv") + 4);
            result = str7;
        }

        return result;
    }

}
