package com.vallevel.core;

/**
 * Runnable that calls owner.downloadApk(name, value), so the call can be queued and run later.
 */
class StringPairTask implements Runnable {
    final ApkUpdater owner;
    final String name, value;

    StringPairTask(ApkUpdater owner, String name, String value) {
        this.owner = owner;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        owner.downloadApk(name, value);
    }
}
