package net.syleto.webcontainer.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Page fetches for the host handlers. Both calls return the body as text, or null when the page
 * can't be had.
 */
public class HttpTools {

    public static String getContenxtWeb(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            return read(conn);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts the form url-encoded.
     */
    public static String sendPost(String url, Map<String, String> form) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return read(conn);
        } catch (Exception e) {
            return null;
        }
    }

    private static String read(HttpURLConnection conn) throws Exception {
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        for (int n; (n = in.read(data)) >= 0; ) page.write(data, 0, n);
        in.close();
        conn.disconnect();
        return page.toString("UTF-8");
    }
}
