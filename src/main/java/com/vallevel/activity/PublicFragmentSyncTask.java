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

  PublicFragmentSyncTask(PublicFragment_ paramPublicFragment_, List paramList1, Map paramMap, List paramList2) {
    this.fragment = paramPublicFragment_;
    this.val$videosOrderList = paramList1;
    this.val$videoCaptionMap = paramMap;
    this.val$newsItems = paramList2;
  }

  public void run() {
    PublicFragment_.access$11500(this.fragment, this.val$videosOrderList, this.val$videoCaptionMap, this.val$newsItems);
  }
}
