package app.wallpaper.network;

import app.wallpaper.model.Category;
import app.wallpaper.model.Wallpaper;

import java.util.List;

import p.a0.f;
import p.a0.s;
import p.d;

/**
 * getWarText returns a String, while every other call returns a List of Category or Wallpaper.
 */
public interface WallpaperService2 {

    @f("partner_api/partner_war.php")
    d<String> getWarText();

    @f("category/all/YOUR_API_KEY/YOUR_API_TOKEN/")
    d<List<Category>> getAllCategories();

    @f("category/popular/YOUR_API_KEY/YOUR_API_TOKEN/")
    d<List<Category>> getPopularCategories();

    @f("wallpaper/all/{order}/{page}/YOUR_API_KEY/YOUR_API_TOKEN/")
    d<List<Wallpaper>> getAllWallpapers(@s("order") String order, @s("page") Integer page);

    @f("wallpaper/random/{page}/YOUR_API_KEY/YOUR_API_TOKEN/")
    d<List<Wallpaper>> getRandomWallpapers(@s("page") Integer page);

    /**
     * The parameters run page, then color, the same order as the two segments in the path.
     */
    @f("wallpaper/color/{page}/{color}/YOUR_API_KEY/YOUR_API_TOKEN/")
    d<List<Wallpaper>> getColorWallpapers(@s("page") Integer page, @s("color") Integer color);

    @f("wallpaper/category/{page}/{category}/YOUR_API_KEY/YOUR_API_TOKEN/")
    d<List<Wallpaper>> getCategoryWallpapers(@s("page") Integer page, @s("category") Integer category);
}
