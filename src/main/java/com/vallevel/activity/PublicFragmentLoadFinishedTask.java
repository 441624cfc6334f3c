/*
 * Runnable that calls PublicFragment_.runSuperOnLoadFinished, so the superclass onLoadFinished
 * runs on whichever thread executes this task.
 */
package com.vallevel.activity;

class PublicFragmentLoadFinishedTask implements Runnable {

        final PublicFragment_ fragment;

        PublicFragmentLoadFinishedTask(PublicFragment_ fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            PublicFragment_.runSuperOnLoadFinished(fragment);
        }
    }
