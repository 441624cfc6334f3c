/*
 * Action callback that asks the fragment captured at construction to refresh each time the action
 * fires; it keeps no other state.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;

class HomeFragmentCallback implements AppUtils.ActionCallback {

    private final HomeFragment fragment;

    HomeFragmentCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        this.fragment.refresh();
    }

}
