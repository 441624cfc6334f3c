/*
 * Runnable that captures a fragment and a text value and, when run, passes both to
 * MyStuffFragment_.accessRefreshTextUi on whatever thread runs it.
 */
package com.vallevel.activity;

class MyStuffRefreshRunnable2 implements Runnable {

    private final String text;

    private final MyStuffFragment_ fragment;

    MyStuffRefreshRunnable2(MyStuffFragment_ fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        MyStuffFragment_.accessRefreshTextUi(this.fragment, this.text);
    }

}
