package com.vallevel.activity;

import app.adapter.ItemListAdapter;

/**
 * Page selection: changing to a different page needs confirmation first; reselecting the current
 * page shows it directly.
 */
class SessionContentV3PageSelectListener implements ItemListAdapter.PositionChangeListener {
  final SessionContentV3Activity activity;

  SessionContentV3PageSelectListener(SessionContentV3Activity paramSessionContentV3Activity) {
    this.activity = paramSessionContentV3Activity;
  }

  public void onPositionSelected(int paramInt) {
    // Positions the list will not select are ignored.
    if (this.activity.interactiveList.canSelect(paramInt)) {
      if (this.activity.interactiveList.getSelectedPosition() != paramInt) {
        this.activity.checkSkipping(new SessionSuccessCallback(this, paramInt));
        return;
      }
      this.activity.showPage(paramInt);
    }
  }
}
