/*
 * Models a wallpaper category, filled either by Gson from the id, title and image keys or by hand
 * from an org.json object in fromJson. The color and selected fields are held only in memory and
 * are not read from JSON.
 */
package app.wallpaper.model;

import com.garlenor.infosoft.pixeleffect.R;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Category implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer categoryId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;

    private int color;
    private boolean selected = false;

    public int getColor() {
        return this.color;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public static Category fromJson(JSONObject jsonObj) throws JSONException {
        Category category = new Category();
        category.setColor(R.color.colorAccent);
        // getInt and getString throw JSONException when a key is missing, so a partial object
        // stops the whole build instead of leaving fields null.
        category.categoryId = jsonObj.getInt("id");
        category.title = jsonObj.getString("title");
        category.image = jsonObj.getString("image");
        return category;
    }
}
