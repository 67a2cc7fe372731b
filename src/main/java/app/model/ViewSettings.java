/*
 * Serializable bag of display settings that is filled all at once through a 28-argument
 * constructor, then read or changed one field at a time through a getter and a setter for each
 * field. Every field is a String, boolean, int or int[], so default Java serialization can write
 * the whole object with no extra code. No method checks a value or relates one field to another,
 * so any ranges or pairings must be kept by the callers.
 */
package app.model;

import java.io.Serializable;

public class ViewSettings implements Serializable {

    /**
     * Strings are stored as given and may be null; no getter substitutes a default.
     */
    private String title, summary, hint, caption, tag, label;
    private boolean enabled;
    private int delay, rowCount, columnCount, position;
    private int index, limit, scale, ratio, radius, color, alpha, offsetX, offsetY, padLeft, padTop, mode, width, quality, style, level;

    /**
     * Kept by reference: the array passed to the constructor or to setValues, and the one returned
     * by getValues, are the same object as this field.
     */
    private int[] values;


    /**
     * Arguments come in a different order from the field declarations, starting with width and
     * ending with tag, and many neighbours share a type. Swapping two ints such as offsetX and
     * offsetY, or rowCount and columnCount, still compiles and silently stores the wrong values,
     * so check call sites against this exact parameter list. Every field is assigned here with no
     * validation or copying.
     */
    public ViewSettings(int width, String title, int rowCount, int columnCount,
                        int delay, int level, int[] values, String label,
                        int index, String hint, String summary,
                        int limit, int offsetX, int offsetY, int padLeft, int padTop, boolean enabled,
                        int mode, int style, int alpha, int color, int radius, String caption,
                        int quality, int position, int ratio, int scale, String tag) {
        this.width = width;
        this.title = title;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.delay = delay;
        this.level = level;
        this.values = values;
        this.label = label;
        this.index = index;
        this.hint = hint;
        this.summary = summary;
        this.limit = limit;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.padLeft = padLeft;
        this.padTop = padTop;
        this.enabled = enabled;
        this.mode = mode;
        this.style = style;
        this.alpha = alpha;
        this.color = color;
        this.radius = radius;
        this.caption = caption;
        this.quality = quality;
        this.position = position;
        this.ratio = ratio;
        this.scale = scale;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Stores the caller's array itself, not a copy, and accepts null.
     */
    public void setValues(int[] values) {
        this.values = values;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setPadLeft(int padLeft) {
        this.padLeft = padLeft;
    }

    public void setPadTop(int padTop) {
        this.padTop = padTop;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }


    public int getIndex() {
        return index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the stored array, so writing to its elements changes this object's settings and what
     * it serializes.
     */
    public int[] getValues() {
        return values;
    }

    /**
     * Independent of rowCount and of the length of values; nothing keeps them consistent.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public String getHint() {
        return hint;
    }

    /**
     * Like setColumnCount, this is not checked against values or columnCount.
     */
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getLevel() {
        return level;
    }

    public void setTitle(String title) {
        this.title = title;

    }

    public int getDelay() {
        return delay;
    }

    public int getRadius() {
        return radius;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getColor() {
        return color;
    }

    public String getCaption() {
        return caption;
    }

    public int getMode() {
        return mode;
    }

    public int getStyle() {
        return style;
    }

    public int getWidth() {
        return width;
    }

    public int getPosition() {
        return position;
    }

    public int getScale() {
        return scale;
    }

    public int getRatio() {
        return ratio;
    }

    public String getTag() {
        return tag;
    }

    public int getQuality() {
        return quality;
   }

    public String getSummary() {
        return summary;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getPadLeft() {
        return padLeft;
    }

    public int getPadTop() {
        return padTop;
    }

    public int getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }


    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }
}
