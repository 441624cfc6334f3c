/*
 * Holds one row's three text views in the row's tag so getView can skip findViewById on recycled
 * rows.
 */
package app.adapter;

import android.widget.TextView;

class SessionViewHolder {
    public TextView idText;
    public TextView titleText;
    public TextView descText;
}
