/*
 * Lets a component hand out a persistent cookie store, the type that ApiClient2.setCookieStore
 * attaches to a client.
 */
package com.vallevel.core;

import com.loopj.android.http.PersistentCookieStore;

public interface CookieStoreProvider {
  public PersistentCookieStore getCookieStore();
}
