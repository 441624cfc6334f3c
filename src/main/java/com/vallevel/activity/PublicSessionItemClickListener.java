/*
 * On a row tap in the public session list, stores the row's session id text and the fixed key
 * Public on the activity, then calls dismissLoading.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallevel.standard.activity.ResourceIds;

class PublicSessionItemClickListener
    implements AdapterView.OnItemClickListener {

    final PublicSessionListActivity activity;

    PublicSessionItemClickListener(
        PublicSessionListActivity activity1) {
    	activity = activity1;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The id is read from the tapped row's own TextView rather than from the adapter, so
    	// position and id are not used.
    	TextView tvSessionId = (TextView)view.findViewById(ResourceIds.ViewIds.mTVSessionId) ;   	
    	activity.sessionTag = tvSessionId.getText().toString();
    	activity.sessionKey = "Public";
    	
    	activity.dismissLoading();
    }
}
