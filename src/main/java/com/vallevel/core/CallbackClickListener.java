/*
 * Click listener that passes each click on to the host SearchHeader's clickCallback, and does
 * nothing when that callback is null at click time.
 */
package com.vallevel.core;

import android.view.View;

class CallbackClickListener implements View.OnClickListener
{
    final SearchHeader host;

    CallbackClickListener(SearchHeader host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View v)
    {
        if(host.clickCallback != null)
        {
            host.clickCallback.onClick(v);
        }
    }
}
