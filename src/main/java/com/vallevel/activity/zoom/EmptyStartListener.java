/*
 * OnStartListener implementation whose Start callback has an empty body, so passing it adds no
 * behaviour.
 */
package com.vallevel.activity.zoom;

class EmptyStartListener implements SessionContentV3Activity.OnStartListener {
    final SessionContentV3Activity activity;

    EmptyStartListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void Start() {
    }
}
