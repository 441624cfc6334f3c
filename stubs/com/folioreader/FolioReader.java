// Stands in for com.folioreader.FolioReader (FolioReader-Android, not on Maven Central), a plain
// stand-in: the one reader instance, which the lesson player closes when it leaves. The stand-in
// opens no book, so closing it has nothing to release.
package com.folioreader;

public class FolioReader {

    static FolioReader singleton;

    public static synchronized FolioReader get() {
        if (singleton == null) {
            singleton = new FolioReader();
        }
        return singleton;
    }

    public void close() {
    }
}
