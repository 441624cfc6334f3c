/*
 * Reacts to a position chosen in the interactive list and ignores positions the list says cannot
 * be selected.
 */
package com.vallevel.activity;

import app.adapter.ItemListAdapter;

class SessionContentV3PageSelectListener implements ItemListAdapter.PositionChangeListener {
  final SessionContentV3Activity activity;

  SessionContentV3PageSelectListener(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  public void onPositionSelected(int position) {
    if (this.activity.interactiveList.canSelect(position)) {
      // Choosing the position that is already selected shows it at once. Any other position first
      // goes through checkSkipping with a SessionSuccessCallback.
      if (this.activity.interactiveList.getSelectedPosition() != position) {
        this.activity.checkSkipping(new SessionSuccessCallback(this, position));
        return;
      }
      this.activity.showPage(position);
    }
  }
}
