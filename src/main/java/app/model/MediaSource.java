/*
 * Wraps a media reference that is either a content Uri, optionally tagged with an int type, or a
 * local File; each constructor fills only its own fields, leaving the rest null or 0.
 */
package app.model;

import android.net.Uri;

import java.io.File;

public class MediaSource {

    public File file;
    public int type;
    public Uri uri;

   public MediaSource(Uri uri){
        this.uri = uri;
    }
    public MediaSource(Uri uri,int type){
        this.uri = uri;
        this.type = type;
    }
    public MediaSource(File file){
        this.file = file;
    }

    public File getFile() {
        return file;
    }


    public int getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Replaces only the file; uri and type keep their current values.
     */
    public void setFile(File croppedImage) {
        file = croppedImage;


    }

    public void setType(int mediaType) {
        type =  mediaType;
    }

    public void setUri(Uri uri){
        this.uri = uri;
    }
}
