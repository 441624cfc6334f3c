/*
 * Result listener for cache clearing that shows the success message on its owner's activity,
 * whatever value isSuccess holds, including null or false.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.api.EQLServiceUtils;

class SettingsResultListener
    implements EQLServiceUtils.CommonListener<Boolean>
{

    final ClearCacheClickListener owner;

    SettingsResultListener(ClearCacheClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Boolean isSuccess) {
        owner.activity.showClearCacheSuccess();
    }
}
