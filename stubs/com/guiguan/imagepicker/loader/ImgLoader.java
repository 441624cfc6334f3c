// Stands in for com.guiguan.imagepicker.loader.ImgLoader of the ImagePicker library (not on Maven
// Central): loads an image into a picker cell of the given size.
package com.guiguan.imagepicker.loader;

import android.net.Uri;
import android.widget.ImageView;

public interface ImgLoader {
    void onPresentImage(ImageView imageView, Uri uri, int size);
}
