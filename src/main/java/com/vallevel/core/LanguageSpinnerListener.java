/*
 * Applies the language picked in a spinner. The item position goes to
 * LanguageHelper.changeLanguage, and when the context is an Activity it is recreated so its views
 * reload in the new language.
 */
package com.vallevel.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

final class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Context context;

    LanguageSpinnerListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LanguageHelper.changeLanguage(context, position);
        if (this.context instanceof Activity) {
            ((Activity) this.context).recreate();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
