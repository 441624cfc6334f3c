/*
 * Holds the title, subtitle and icon views of one row for reuse.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTagHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
}
