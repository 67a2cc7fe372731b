/*
 * Contract for a border drawer: callers give it a background, colors and the surface size, then
 * call draw.
 */
package app.wallpaper.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface BorderRenderer {
	void setBackground(Bitmap bitmap);
	void draw(Canvas canvas);
	void setColors(int[] colors);
	void onSizeChanged(int w, int h);
}
