/*
 * Caches one tag row's id and name views so they are looked up only once.
 */
package app.adapter;

import android.widget.TextView;

class TagHolder {
    public TextView idView;
    public TextView nameView;
}
