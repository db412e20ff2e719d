package net.syleto.webcontainer.webs;

import net.syleto.webcontainer.util.StrcCloudTools;

public class Daclips {

    /**
     * Returns the value after the first "file: '" (7 characters), or "". The title is always the
     * fixed placeholder.
     */
    public static String subDaClipMp4(String cadena) {
        String result = "";
        StrcCloudTools.namevideo = "No TiTtle";
        cadena = cadena.replaceAll("\"", "'");
        String subcadena = cadena;

        if (subcadena.indexOf("file: '") == -1) {
            subcadena = "";
        } else {
            subcadena = subcadena.substring(subcadena.indexOf("file: '") + 7, subcadena.length());
            subcadena = subcadena.substring(0, subcadena.indexOf("'"));
            result = subcadena;
        }
        return result;
    }
}
