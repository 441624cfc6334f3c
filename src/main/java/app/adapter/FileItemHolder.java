/*
 * Plain holder with public fields for a file row's three text views and two image views.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FileItemHolder {
    public TextView titleText, subtitleText, sizeText;
    public ImageView icon, thumbnail;
}
