package com.vallevel.activity;

import java.util.List;
import java.util.Map;

/**
 * Runnable that hands the captured sessions, section map and items to the fragment's
 * showSessions when run, posted to the UI thread.
 */
class PublicFragmentSyncTask implements Runnable {
  final PublicFragment_ fragment;
  final List           val$videosOrderList;
  final Map            val$videoCaptionMap;
  final List           val$newsItems;

  PublicFragmentSyncTask(PublicFragment_ fragment, List videosOrderList, Map videoCaptionMap, List newsItems) {
    this.fragment = fragment;
    this.val$videosOrderList = videosOrderList;
    this.val$videoCaptionMap = videoCaptionMap;
    this.val$newsItems = newsItems;
  }

  public void run() {
    PublicFragment_.runSuperShowSessions(this.fragment, this.val$videosOrderList, this.val$videoCaptionMap, this.val$newsItems);
  }
}
