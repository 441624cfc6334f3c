/*
 * Closes the fragment's host activity, first clearing the session when the user state is inactive.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.view.View;

class MeFragmentFinishClickListener
    implements View.OnClickListener {

    final MeFragment fragment;

    MeFragmentFinishClickListener(MeFragment meFragment1) {
        fragment = meFragment1;
    }

    public void onClick(View view) {
    	// A fragment with no attached activity returns null here, so the click does nothing in
    	// that case.
    	if(fragment.getActivity()==null)return;
    	// Only an inactive user has the session cleared and RESULT_OK set before the activity
    	// finishes.
    	if(fragment.getBaseHelper().userState.isActive()==false){
    		fragment.getBaseHelper().clearSession();
			fragment.getActivity().setResult(Activity.RESULT_OK);            		
    	}
        fragment.getActivity().finish();
    }
}
