package net.syleto.streamcloudplayerproto.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import net.syleto.streamcloudplayerproto.vo.VideoXml;
import net.syleto.webcontainer.util.StrcCloudTools;

/**
 * Reads the list that Tools.createxml writes: Items, then one video element with name and url
 * each. The server and the validate flag come from the url.
 */
public class XmlParserImport extends DefaultHandler {
    public List<VideoXml> list = new ArrayList<>();
    private StringBuilder text = new StringBuilder();
    private String name, url;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if (qName.equals("video")) {
            name = "";
            url = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (qName.equals("name")) {
            name = text.toString().trim();
        } else if (qName.equals("url")) {
            url = text.toString().trim();
        } else if (qName.equals("video")) {
            list.add(new VideoXml(name, url, StrcCloudTools.nameUrlServer(url), StrcCloudTools.checkUrl(url)));
        }
    }
}
