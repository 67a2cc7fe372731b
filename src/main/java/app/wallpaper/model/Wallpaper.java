/*
 * Describes one wallpaper as sent by the server, with Gson filling the annotated fields from the
 * matching keys. Because it is Serializable, the whole object can travel in an intent, as
 * WallpaperAdapter does when opening a preview. Favorites are keyed by getWallpaperId.
 */
package app.wallpaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Wallpaper implements Serializable {
    /**
     * Kept as the raw string the server sent; no date parsing happens here.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("downloads")
    @Expose
    private Integer downloads;
    /**
     * Boxed Integer, so a missing id stays null. Compare ids with equals, since == on boxed values
     * checks identity.
     */
    @SerializedName("id")
    @Expose
    private Integer wallpaperId;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("original")
    @Expose
    private String original;
    /**
     * Boolean rather than boolean, so it has three states: true, false, and null when the key is
     * missing.
     */
    @SerializedName("premium")
    @Expose
    private Boolean premium;
    @SerializedName("resolution")
    @Expose
    private String resolution;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Carries no annotation and defaults to 0. HorizontalWallpaperAdapter reads it to pick view
     * type 0 for rank 0 and 1 for any other rank.
     */
    private int rank;

    public String getCreated() {
        return created;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public Integer getWallpaperId() {
        return wallpaperId;
    }

    public String getImage() {
        return image;
    }

    public String getOriginal() {
        return original;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSize() {
        return size;
    }

    public String getTags() {
        return tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public int getRank() {
        return rank;
    }

    public Boolean getPremium() {
        return premium;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }

    public void setWallpaperId(Integer wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setPremium(Boolean premium) {
        this.premium = premium;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
