/*
 * Holds a name, an image string and a path, set only through the constructor and read through
 * getters; Gson can also fill it from the name, image and path keys.
 */
package app.wallpaper.model;

import com.google.gson.annotations.SerializedName;

public class NamedImage {

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("path")
    private String path;

    public NamedImage(String name, String image, String path) {
        this.name = name;
        this.image = image;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
