package com.vallevel.activity;

/**
 * Carries a fragment and a string so runSuperShowError can run later.
 */
class PublicFragmentLoadRunnable
    implements Runnable {

    final PublicFragment_ fragment;
    final String text;

    PublicFragmentLoadRunnable(PublicFragment_ pf, String s) {
        fragment = pf;
        text = s;
    }

    public void run() {
        PublicFragment_.runSuperShowError(fragment, text);
    }
}
