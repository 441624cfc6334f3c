/*
 * Records the tapped self-paced session as the screen's selection and then closes the progress
 * dialog; the id comes from the row's text, not from the adapter.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallevel.standard.activity.ResourceIds;

class SelfSessionItemClickListener implements  AdapterView.OnItemClickListener{

    final SessionListActivity activity;

    SelfSessionItemClickListener(SessionListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each row must contain the mTVSessionId view, or this lookup yields null.
        TextView mTVSessionId = (TextView) view.findViewById(ResourceIds.ViewIds.mTVSessionId);
        activity.selectedSessionId = mTVSessionId.getText().toString();
        activity.selectedSessionName = "SelfPaced";
        activity.dismissProgress();
    }
}
