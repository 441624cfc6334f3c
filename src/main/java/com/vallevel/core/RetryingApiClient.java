/*
 * ApiClient2 whose constructors replace the default retry setting: 3 retries 1500 ms apart when
 * retrying is true, otherwise none.
 */
package com.vallevel.core;

import android.content.Context;

public class RetryingApiClient extends ApiClient2 {
  public RetryingApiClient(boolean retrying, Context context) {
	  super(context);

	  applyRetryPolicy(retrying);
  }
  public RetryingApiClient(boolean retrying, Context context, boolean keepCookie) {
	  super(context, keepCookie);

	  applyRetryPolicy(retrying);
  }
	  void applyRetryPolicy(boolean retrying) {
		  if(retrying) setRetries(3, 1500);
		  else setRetries(0, 0);
	  }
}
