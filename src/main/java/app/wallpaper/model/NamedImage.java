package app.wallpaper.model;

import i.f.e.z.c;

/**
 * A name, image and path triple set once in the constructor; there are no setters.
 */
public class NamedImage {

    @c("name")
    private String name;

    @c("image")
    private String image;

    @c("path")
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
