package com.vallevel.activity;

import java.util.List;
import java.util.Map;

/**
 * Runnable that hands the captured sessions, section map and items to the fragment's
 * showSessions when run, posted to the UI thread.
 */
class PublicFragmentSyncTask implements Runnable {
  final PublicFragment_ fragment;
  final List           videosOrderList;
  final Map            videoCaptionMap;
  final List           newsItems;

  PublicFragmentSyncTask(PublicFragment_ fragment, List videosOrderList, Map videoCaptionMap, List newsItems) {
    this.fragment = fragment;
    this.videosOrderList = videosOrderList;
    this.videoCaptionMap = videoCaptionMap;
    this.newsItems = newsItems;
  }

  public void run() {
    PublicFragment_.runSuperShowSessions(this.fragment, this.videosOrderList, this.videoCaptionMap, this.newsItems);
  }
}
