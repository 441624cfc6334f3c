/*
 * Starts a search of the personal file list when the keyboard's search action is pressed, then
 * hides the keyboard.
 */
package com.vallevel.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class PersonalFileSearchListener
    implements TextView.OnEditorActionListener
{

    final PersonalFileListActivity activity;

    PersonalFileSearchListener(PersonalFileListActivity personalfilelistactivity)
    {
        activity = personalfilelistactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if(i == 3)
        {
            PersonalFileListActivity personalfilelistactivity = activity;
            // The query is the trimmed field text, so surrounding spaces never reach search.
            personalfilelistactivity.search(personalfilelistactivity.searchEditText.getText().toString().trim());
            activity.hideKeyboard();
        }
        // Returning false leaves the action unconsumed, even after a search has run.
        return false;
    }
}
