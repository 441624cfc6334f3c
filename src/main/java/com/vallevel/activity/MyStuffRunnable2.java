/*
 * Runnable that captures a fragment and a key/value pair and, when run, passes all three to
 * MyStuffFragment_.runSuperShowPair.
 */
package com.vallevel.activity;

class MyStuffRunnable2 implements Runnable {

    final MyStuffFragment_ fragment;
    final String key;
    final String value;

    MyStuffRunnable2(MyStuffFragment_ mystufffragment_, String s, String s_1) {
        fragment = mystufffragment_;
        key = s;
        value = s_1;
    }

    public void run() {
        MyStuffFragment_.runSuperShowPair(fragment, key, value);
    }
}
