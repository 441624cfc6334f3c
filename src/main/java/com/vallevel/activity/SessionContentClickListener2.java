/*
 * Dialog button handler that saves the current sketch before showing the content for `key` and
 * `flag`.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentClickListener2 implements DialogInterface.OnClickListener
{
    final SessionContentV3Activity activity;
    final String key;
    final boolean flag;
    SessionContentClickListener2(final SessionContentV3Activity activity,final String key,final boolean flag)
    {
        this.activity = activity;
        this.key = key;
        this.flag = flag;
    }
    public void onClick(DialogInterface dialog, int which)
    {
        // Saving comes first so the drawing lands under the path of the view still shown:
        // `answerPath` when `isMainContent` is true, otherwise `answerPathAlt`. A null
        // `isMainContent` throws here.
        activity.paintSketchView.savePaint(
                activity.settings.getId(),
                activity.sessionId,
                activity.isMainContent.booleanValue()
                        ? activity.answerPath
                        : activity.answerPathAlt);
        activity.showContent(key, flag);
    }
}
