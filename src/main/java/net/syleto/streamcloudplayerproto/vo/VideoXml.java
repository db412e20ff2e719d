package net.syleto.streamcloudplayerproto.vo;

/**
 * One entry of an imported link list. validate tells whether the url is of a supported host.
 */
public class VideoXml {
    private String name;
    private String url;
    private String server;
    private Boolean validate;

    public VideoXml(String name, String url, String server, Boolean validate) {
        this.name = name;
        this.url = url;
        this.server = server;
        this.validate = validate;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getServer() {
        return server;
    }

    public Boolean getValidate() {
        return validate;
    }
}
