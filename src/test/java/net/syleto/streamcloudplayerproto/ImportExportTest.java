package net.syleto.streamcloudplayerproto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.util.FileUtils;
import net.syleto.streamcloudplayerproto.util.Tools;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

public class ImportExportTest extends AppTestBase {

    /** Serves the text once on loopback and taps Import with its link. */
    void importFrom(String text) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/list.xml", ex -> {
            byte[] body = text.getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            tap("http://127.0.0.1:" + server.getAddress().getPort() + "/list.xml", R.id.btn_import);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void exportWritesHistoryAndPlaylistAndImportStoresTheValidLinks() throws Exception {
        start();
        Tools.connectDB();
        DBManagerUrl.insert(MainActivity.db, "Seen", "http://daclips.in/d1", "DACLIPS");
        DBManagerUrl.insertFav(MainActivity.db, "Elsewhere", "http://example.com/v", "");
        MainActivity.db.close();
        shadowOf(activity).clickMenuItem(R.id.export);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        File export = new File(FileUtils.getDownloadDir(activity), "export.xml");
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(export), share.getParcelableExtra(Intent.EXTRA_STREAM));
        String xml = new String(Files.readAllBytes(export.toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<Items><video><name>Seen</name><url>http://daclips.in/d1</url></video>"
                + "<video><name>Elsewhere</name><url>http://example.com/v</url></video></Items>"));

        Tools.connectDB();
        MainActivity.db.execSQL("DELETE FROM favorito");
        MainActivity.db.close();
        importFrom(xml);
        String listed = ((TextView) activity.findViewById(R.id.text_import)).getText().toString();
        assertTrue(listed, listed.contains("Video: Seen\nURL: http://daclips.in/d1")
                && listed.contains("Video: Elsewhere\nURL: http://example.com/v"));
        assertEquals(Arrays.asList(Arrays.asList("Seen", "http://daclips.in/d1", "DACLIPS")),
                rows("SELECT name, urlvideo, server FROM favorito"));
    }

    @Test
    public void aPageThatIsNotXmlIsNotFoundAndStoresNothing() throws Exception {
        start();
        importFrom("<html><body><p>No list here</body>");
        assertEquals(activity.getString(R.string.notFound), dialogText());
        assertEquals("", ((TextView) activity.findViewById(R.id.text_import)).getText().toString());
        assertTrue(rows("SELECT * FROM favorito").isEmpty());
    }
}
