package net.syleto.webcontainer.webs;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Hellsmedia {

    /**
     * The page is not normalised, so markers use double quotes. Two fetches follow: the js/v.js
     * script gives the playlist address, and the playlist gives the file.
     */
    public static String getVideo(String url, String contect) {
        // 21 is the length of "<title>HELLSMEDIA.COM".
        String name = contect.substring(contect.indexOf("<title>HELLSMEDIA.COM") + 21, contect.indexOf("</title>"));
        StrcCloudTools.namevideo = name;

        String result = contect.split("<iframe class=\"player\" src=\"")[1].split("\"")[0];

        String str = contect.split("player/")[1].split("/")[0];
        String str2 = contect.split("player/")[1].split("/")[1];
        String str3 = contect.split("player/")[1].split("/")[2];
        // The third path segment ends at the first double quote.
        str3 = str3.substring(0, str3.indexOf("\""));

        result = "http://hellsmedia.com/js/v.js/" + str + "/" + str2 + "/" + str3;
        result = HttpTools.getContenxtWeb(result).split("'playlistfile': '")[1].split("'")[0];
        result = HttpTools.getContenxtWeb(result).split("<jwplayer:file>")[1].split("</jwplayer:file>")[0];
        result = result + "?start=0";
        return result;
    }

}
