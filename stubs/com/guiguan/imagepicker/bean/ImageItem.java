// Stands in for com.guiguan.imagepicker.bean.ImageItem of the ImagePicker library (not on Maven
// Central): one picked image, by content URI and file path.
package com.guiguan.imagepicker.bean;

public class ImageItem {

    public final String uri;
    public final String path;
    public final String name;
    public final long size;

    public ImageItem(String uri, String path, String name, long size) {
        this.uri = uri;
        this.path = path;
        this.name = name;
        this.size = size;
    }

    public android.net.Uri getUri() {
        return uri == null ? null : android.net.Uri.parse(uri);
    }
}
