package net.syleto.webcontainer.webs;

import net.syleto.webcontainer.util.StrcCloudTools;

public class Exashare {

    /**
     * No quote normalisation here, so the markers match the raw page. The stored name ends in
     * ".mp4".
     */
    public static String getVideo(String url, String cadena) {
        String result = "";
        String namev = cadena.split("<title>Watch ")[1].split("</Title>")[0];
        StrcCloudTools.namevideo = namev + ".mp4";

        cadena = cadena.split("file: \"")[1].split("\"")[0];
        result = cadena;

        return result;
    }

}
