package net.syleto.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import net.syleto.webcontainer.util.StrcCloudTools;
import net.syleto.webcontainer.webs.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The hosts' parsers on small pages of each format. Their posts and fetches reach a loopback
 * server, set as the HTTP proxy, that answers by host and path.
 */
public class LinkResolvingTest {
    static HttpServer server;
    static final Map<String, String> replies = new HashMap<>();
    static String form, query;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            URI uri = ex.getRequestURI();
            form = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            query = uri.getRawQuery();
            byte[] body = replies.getOrDefault(uri.getHost() + uri.getPath(), "").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    static final String HIDDEN = "<input type='hidden' name='fname' value='Clip.mp4'>"
            + "<input type='hidden' name='id' value='v1'><input type='hidden' name='hash' value='h1'>";

    /** A page without the parser's marker gives "" or an exception, both "not found" to callers. */
    static void assertNoLink(Callable<String> parse) {
        String link;
        try {
            link = parse.call();
        } catch (Exception e) {
            return;
        }
        assertEquals("", link);
    }

    @Test
    public void hostIdsAndNamesStayPaired() throws Exception {
        String[] links = {"http://streamcloud.eu/a", "http://vidspot.net/a", "http://allmyvideos.net/a", "http://vk.com/a",
                "http://playedto.me/a", "http://daclips.in/a", "http://auroravid.to/a", "http://exashare.com/a",
                "http://vodlocker.com/a", "http://hellsmedia.com/a", "http://streamin.to/a", "http://powvideo.net/a",
                "http://gamovideo.com/a", "http://nosvideo.com/a", "http://cloudtime.to/a", "http://vid.gg/a",
                "http://idowatch.net/a", "http://streame.net/a", "https://streame.net/a", "http://thevideo.me/a", "http://nowvideo.sx/a"};
        for (String link : links) {
            String name = StrcCloudTools.nameUrlServer(link);
            assertEquals(link, StrcCloudTools.class.getField(name + "NAME").get(null), name);
            assertEquals(link, StrcCloudTools.class.getField(name).get(null), StrcCloudTools.checkUrlServer(link));
        }
        assertEquals(-1, (int) StrcCloudTools.checkUrlServer("http://example.com/a"));
        assertEquals(-1, (int) StrcCloudTools.checkUrlServer("http://DACLIPS.IN/a"));
        assertEquals("", StrcCloudTools.nameUrlServer("http://example.com/a"));
    }

    @Test
    public void checkUrlAcceptsOnlyListedHostsInAnyCase() {
        assertTrue(StrcCloudTools.checkUrl("HTTP://DACLIPS.IN/a"));
        assertTrue(StrcCloudTools.checkUrl("http://vid.gg/a"));
        assertFalse(StrcCloudTools.checkUrl(""));
        assertFalse(StrcCloudTools.checkUrl("http://example.com/a"));
        assertFalse(StrcCloudTools.checkUrl("http://daclips.in"));
    }

    @Test
    public void pagesThatHoldTheLink() {
        assertEquals("http://d/x.mp4", Daclips.subDaClipMp4("jwplayer('p').setup({ file: \"http://d/x.mp4\" })"));
        assertEquals("No TiTtle", StrcCloudTools.namevideo);
        assertNoLink(() -> Daclips.subDaClipMp4("<html></html>"));

        assertEquals("http://cs1.vk.me/v/a.480.mp4",
                Vk.subVKMp4("<embed flashvars=\"url240=http://cs1.vk.me/v/a.240.mp4?x&url480=http://cs1.vk.me/v/a.480.mp4?x\">"));
        assertTrue(StrcCloudTools.namevideo.startsWith("VK-"));
        assertNoLink(() -> Vk.subVKMp4("<embed flashvars=\"url240=http://cs1.vk.me/v/a.240.mp4?x\">"));
        assertEquals("https://cs1.vk.me/v/a.480.mp4", Vk.subVKMp4("<embed flashvars=\"url480=https://cs1.vk.me/v/a.480.mp4?x\">"));
        assertEquals("", Vk.subVKMp4("<html>Video not found</html>"));

        assertEquals("http://vg/x.mp4", VidGG.getVideo("<video><source src=\"http://vg/x.mp4\" type=\"video/mp4\"></video>"));
        assertNoLink(() -> VidGG.getVideo("<video></video>"));

        assertEquals("http://e/x.mp4", Exashare.getVideo("", "<title>Watch Clip</Title> file: \"http://e/x.mp4\""));
        assertEquals("Clip.mp4", StrcCloudTools.namevideo);
        assertNoLink(() -> Exashare.getVideo("", "<title>Watch Clip</Title>"));

        String packed = "<title>Watch Clip</Title><script type='text/javascript'>eval(function(p,a,c,k,e,d){}"
                + "('',0,0,'mp4|path1|com|idowatch|s3|cdn|file|x'.split('|')))</script>";
        assertEquals("http://cdn.s3.idowatch.com/path1/v.mp4", Idowatch.subMp4(packed));
        assertNoLink(() -> Idowatch.subMp4(packed.replace("|s3|cdn", "")));
        assertNoLink(() -> Idowatch.subMp4("<title>Watch Clip</Title>"));
    }

    @Test
    public void formPostsThatAnswerWithTheLink() {
        replies.put("streamcloud.eu/a", "jwplayer('p').setup({ file: \"http://sc/x.mp4\" })");
        assertEquals("http://sc/x.mp4", StreamCloud.subMp4(StreamCloud.post("http://streamcloud.eu/a", HIDDEN)));
        assertTrue(form, form.contains("id=v1") && form.contains("fname=Clip.mp4"));
        assertNoLink(() -> StreamCloud.subMp4("<html>"));

        replies.put("playedto.me/a", "playlist: [{image: 'i.jpg'},{file: \"http://pt/x.mp4\"}]");
        assertEquals("http://pt/x.mp4", Playerto.subPLAYEDTOPMp4(Playerto.postPLAYEDTO("http://playedto.me/a", HIDDEN)));
        assertTrue(form, form.contains("hash=h1"));
        assertNoLink(() -> Playerto.subPLAYEDTOPMp4("file: 'http://pt/x.mp4'"));

        replies.put("vidspot.net/a", "playlist: [{\"file\" : \"http://vs/x.mp4\"}]");
        assertEquals("http://vs/x.mp4", Visdpot.subVIPMp4(Visdpot.postVIPSPOD("http://vidspot.net/a", HIDDEN)));
        assertNoLink(() -> Visdpot.subVIPMp4("playlist: []"));
        assertEquals("", Visdpot.subVIPMp4("<html>File Not Found</html>"));

        replies.put("allmyvideos.net/a", "playlist: [{\"file\" : \"http://am/x.mp4\"}]");
        assertEquals("http://am/x.mp4", Allmyvideos.subAllMp4(Allmyvideos.postAllPOD("http://allmyvideos.net/a", HIDDEN)));
        assertEquals("", Allmyvideos.subAllMp4("<html>"));

        replies.put("streame.net/a", "sources: [{file:\"http://st/x.mp4\"}]");
        assertEquals("http://st/x.mp4", Streame.subMp4(Streame.post("http://streame.net/a", HIDDEN)));
        assertNoLink(() -> Streame.subMp4("<html>"));

        String gfk = HIDDEN + "{name: 'gfk', value: 'g1'}, {name: '_vhash', value: 'vh1'}";
        replies.put("thevideo.me/a", "sources: [{label: '360p', file: 'http://tv/x.mp4'}]");
        assertEquals("http://tv/x.mp4", TheVideo.subMp4(TheVideo.post("http://thevideo.me/a", gfk)));
        assertTrue(form, form.contains("gfk=g1") && form.contains("_vhash=vh1"));
        assertNoLink(() -> TheVideo.subMp4("<html>"));
    }

    @Test
    public void formPostsThatAnswerWithPackedScripts() {
        replies.put("streamin.to/a", "<img src='[IMG]http://s1.streamin.to/i/x.jpg'><script>eval(function(p,a,c,k,e,d){}"
                + "('',0,0,'a|b|mp4|tok1|c'.split('|')))</script>");
        assertEquals("http://s1.streamin.to/tok1/v.mp4", Streaminto.subMp4(Streaminto.post("http://streamin.to/a", HIDDEN)));
        assertNoLink(() -> Streaminto.subMp4("<html>"));

        replies.put("powvideo.net/a", "<span id='vplayer'><img src='http://p1.powvideo.net:8777/i/x.jpg'></span>"
                + "<script>'hplayer|setup|vplayer|flv|tok2|fontsize|'</script>");
        assertEquals("http://p1.powvideo.net:8777/tok2/v.flv", POWVIDEONET.subMp4(POWVIDEONET.post("http://powvideo.net/a", HIDDEN)));
        assertNoLink(() -> POWVIDEONET.subMp4("<span id='vplayer'><img src='/i/8777.jpg'>hplayer|setup|vplayer|flv|t|fontsize|"));

        replies.put("gamovideo.com/a", "<span id='vplayer'><img src='http://g1.gamovideo.com:8777/i/x.jpg'></span>"
                + "<script>'|var|type|tok3|player|doPlay|'</script>");
        assertEquals("http://g1.gamovideo.com:8777/tok3/v.flv", Gamovideo.subMp4(Gamovideo.post("http://gamovideo.com/a", HIDDEN)));
        assertNoLink(() -> Gamovideo.subMp4("<span id='vplayer'><img src='/i/x.jpg'>"));

        replies.put("nosvideo.com/a", "<link href='http://nosvideo.com/player/skins/jw-logo-bar.css'>"
                + "<script>file: 'http://n1.nosvideo.com/tok4/v.mp4'</script>");
        assertEquals("http://n1.nosvideo.com/tok4/v.mp4", Nosvideo.subMp4(Nosvideo.post("http://nosvideo.com/a", HIDDEN)));
        assertNoLink(() -> Nosvideo.subMp4("<link href='http://nosvideo.com/player/skins/jw-logo-bar.css'>"));
    }

    @Test
    public void stepkeyPostsAndPlayerApis() throws Exception {
        String stepkey = "<title>A clip with a long title</title><input type='hidden' name='stepkey' value='sk1'>";
        replies.put("cloudtime.to/a", "<video><source src=\"http://ct/x.mp4\" type=\"video/mp4\"></video>");
        assertEquals("http://ct/x.mp4", Cloudtime.getVideo("http://cloudtime.to/a", stepkey));
        assertEquals("A clip with a long t", StrcCloudTools.namevideo);
        assertTrue(form, form.contains("stepkey=sk1"));

        String flashvars = "flashvars.file=\"f1\";flashvars.filekey=\"k1\";var fkzd=\"k1\";flashvars.cid=\"c1\";";
        replies.put("www.nowvideo.sx/video/a", flashvars);
        replies.put("www.nowvideo.sx/api/player.api.php", "url=http://nv/x.flv&title=x");
        assertEquals("http://nv/x.flv", NowvideoSx.getVideo("http://www.nowvideo.sx/video/a", stepkey));
        assertTrue(query, query.contains("file=f1") && query.contains("key=k1") && query.contains("cid=c1"));

        replies.put("www.auroravid.to/video/a", flashvars);
        replies.put("www.auroravid.to/api/player.api.php", "url=http://av/x.flv&title=x");
        assertEquals("http://av/x.flv", Auroravid.getVideo("http://www.auroravid.to/video/a", stepkey));
        replies.put("www.auroravid.to/api/player.api.php", "error_msg=The video is converting");
        assertEquals("", Auroravid.getVideo("http://www.auroravid.to/video/a", stepkey));

        String raw = "<input name=\"id\" value=\"v1\"><input name=\"fname\" value=\"Clip\"><input name=\"hash\" value=\"h1\">";
        replies.put("vodlocker.com/a", "jwplayer('p').setup({ file: \"http://vl/x.mp4\" })");
        assertEquals("http://vl/x.mp4", Vodlocker.getVideo("http://vodlocker.com/a", raw));
        assertEquals("Clip.mp4", StrcCloudTools.namevideo);
        replies.put("vodlocker.com/a", "Video is processing now");
        assertEquals("", Vodlocker.getVideo("http://vodlocker.com/a", raw));
        replies.put("vodlocker.com/a", "<html>File Not Found</html>");
        assertEquals("", Vodlocker.getVideo("http://vodlocker.com/a", raw));

        replies.put("hellsmedia.com/js/v.js/a/b/c", "{'playlistfile': 'http://hellsmedia.com/pl.xml'}");
        replies.put("hellsmedia.com/pl.xml", "<item><jwplayer:file>http://hm/x.mp4</jwplayer:file></item>");
        assertEquals("http://hm/x.mp4?start=0", Hellsmedia.getVideo("",
                "<title>HELLSMEDIA.COM Clip</title><iframe class=\"player\" src=\"http://hellsmedia.com/player/a/b/c\"></iframe>"));
        assertNoLink(() -> Hellsmedia.getVideo("", "<title>HELLSMEDIA.COM Clip</title>"));
    }
}
