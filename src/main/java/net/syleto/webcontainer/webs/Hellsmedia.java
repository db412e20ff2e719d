package net.syleto.webcontainer.webs;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Hellsmedia {

    /**
     * The page is not normalised, so markers use double quotes. Two fetches follow: the js/v.js
     * script gives the playlist address, and the playlist gives the file.
     */
    public static String getVideo(String url, String content) {
        // 21 is the length of "<title>HELLSMEDIA.COM".
        String name = content.substring(content.indexOf("<title>HELLSMEDIA.COM") + 21, content.indexOf("</title>"));
        StrcCloudTools.namevideo = name;

        String result = content.split("<iframe class=\"player\" src=\"")[1].split("\"")[0];

        String part1 = content.split("player/")[1].split("/")[0];
        String part2 = content.split("player/")[1].split("/")[1];
        String part3 = content.split("player/")[1].split("/")[2];
        // The third path segment ends at the first double quote.
        part3 = part3.substring(0, part3.indexOf("\""));

        result = "http://hellsmedia.com/js/v.js/" + part1 + "/" + part2 + "/" + part3;
        result = HttpTools.getContenxtWeb(result).split("'playlistfile': '")[1].split("'")[0];
        result = HttpTools.getContenxtWeb(result).split("<jwplayer:file>")[1].split("</jwplayer:file>")[0];
        result = result + "?start=0";
        return result;
    }

}
