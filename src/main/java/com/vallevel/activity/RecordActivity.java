/*
 * Activity that only shows the sound_record_l_v3 layout and has no other behaviour.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.os.Bundle;

import com.vallevel.standard.activity.ResourceIds;

public class RecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.sound_record_l_v3);
    }
}
