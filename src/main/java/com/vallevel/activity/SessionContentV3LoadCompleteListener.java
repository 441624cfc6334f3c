/*
 * PDF load-complete listener that takes no action; the page count it receives is ignored.
 */
package com.vallevel.activity;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class SessionContentV3LoadCompleteListener implements OnLoadCompleteListener{
  final SessionContentV3Activity activity;

  SessionContentV3LoadCompleteListener(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  public void loadComplete(int nbPages) { }
}
