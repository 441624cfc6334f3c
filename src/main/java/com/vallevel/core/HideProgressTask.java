/*
 * Runnable that closes the shared progress dialog through AppUtils.
 */
package com.vallevel.core;

final class HideProgressTask implements Runnable {

    @Override
    public void run()
    {
        AppUtils.dismissProgressDialog();
    }
}
