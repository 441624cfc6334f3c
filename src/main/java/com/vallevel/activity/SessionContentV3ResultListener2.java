/*
 * Success and failure callback for a BaseWebBridge in which both methods are empty, so either
 * outcome is ignored.
 */
package com.vallevel.activity;

class SessionContentV3ResultListener2 implements SessionContentV3Activity.SuccessFailureCallback {

    final SessionContentV3Activity.BaseWebBridge bridge;

    SessionContentV3ResultListener2(SessionContentV3Activity.BaseWebBridge baseWebBridge) {
        this.bridge = baseWebBridge;
    }

    @Override
    public void Success() {
    }

    @Override
    public void Failed() {
    }
}
