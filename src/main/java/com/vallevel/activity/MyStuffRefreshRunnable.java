/*
 * Runnable that holds a fragment and a string and, when run, passes both to
 * MyStuffFragment_.runSuperSetTitle.
 */
package com.vallevel.activity;

class MyStuffRefreshRunnable
    implements Runnable
{

    final MyStuffFragment_ fragment;
    final String text;

    MyStuffRefreshRunnable(MyStuffFragment_ mystufffragment_, String s)
    {
        fragment = mystufffragment_;
        text = s;
    }

    public void run()
    {
        MyStuffFragment_.runSuperSetTitle(fragment, text);
    }
}
