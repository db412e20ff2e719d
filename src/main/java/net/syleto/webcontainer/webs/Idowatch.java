package net.syleto.webcontainer.webs;

import net.syleto.webcontainer.util.StrcCloudTools;

public class Idowatch {

    /**
     * Rebuilds the address from pipe-separated tokens in the packed eval script. Returns ""
     * without that script or with too few tokens.
     */
    public static String subMp4(String cadena) {
        String namev = cadena.split("<title>Watch ")[1].split("</Title>")[0];
        if (namev.length() > 20) {
            namev = namev.substring(0, 20);
        }
        StrcCloudTools.namevideo = namev;

        cadena = cadena.replaceAll("\"", "'");

        String result = "";
        if (cadena.indexOf("<script type='text/javascript'>eval") == -1) {
            return "";
        }
        // 35 is the length of the script marker.
        String subcadena2 = cadena.substring(cadena.indexOf("<script type='text/javascript'>eval") + 35, cadena.length());
        subcadena2 = subcadena2.substring(0, subcadena2.indexOf("</script>"));

        subcadena2 = subcadena2.substring(subcadena2.indexOf("mp4"), subcadena2.length());
        subcadena2 = subcadena2.substring(0, subcadena2.indexOf("|file|"));
        String[] cadenas = subcadena2.split("\\|");
        try {
            // Tokens 5 down to 2 form the host in reverse order, and token 1 is the path. Token 0
            // starts with "mp4".
            result = "http://" + cadenas[5] + "." + cadenas[4] + "." + cadenas[3] + "." + cadenas[2] + "/" + cadenas[1] + "/v.mp4";
        } catch (Exception ex) {
            // too few parts in the packed script: no video address
        }

        return result;
    }

}
