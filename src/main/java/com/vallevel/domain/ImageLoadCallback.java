package com.vallevel.domain;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listener for a course-book background image load; the image loader itself puts the image into
 * the view, so nothing more is done.
 */
public class ImageLoadCallback extends SimpleImageLoadingListener {
}
