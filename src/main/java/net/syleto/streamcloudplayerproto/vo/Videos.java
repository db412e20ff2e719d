package net.syleto.streamcloudplayerproto.vo;

/**
 * One row of the history, playlist or downloads list. status is 1 for a history or playlist row
 * and the complete column for a download; path is the downloaded file, "" for the other lists.
 */
public class Videos {
    private Integer id;
    private Integer status;
    private String path;
    private String url;
    private String name;
    private String date;
    private String server;

    public Videos(Integer id, Integer status, String path, String url, String name, String date, String server) {
        this.id = id;
        this.status = status;
        this.path = path;
        this.url = url;
        this.name = name;
        this.date = date;
        this.server = server;
    }

    public Integer getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public String getServer() {
        return server;
    }
}
