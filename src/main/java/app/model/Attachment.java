/*
 * Mutable holder for a named byte payload and its MIME type; mimeType has a setter but no getter,
 * so readers use the public field.
 */
package app.model;

public class Attachment {

    public String name;
    public byte[] data;
    public String mimeType;

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setMimeType(String mimeType) {

        this.mimeType = mimeType;
    }
}
