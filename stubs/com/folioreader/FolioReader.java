// Stands in for com.folioreader.FolioReader (FolioReader-Android, not on Maven Central), a plain
// renderer stand-in: the one reader instance. openBook() reads the EPUB (its container points at
// the package file, whose title and spine it reads: one chapter a spine item); close() puts the
// book away. A book that cannot be read opens with no chapters.
package com.folioreader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FolioReader {

    static FolioReader singleton;

    String bookPath;
    String title;
    int chapterCount;

    public static synchronized FolioReader get() {
        if (singleton == null) {
            singleton = new FolioReader();
        }
        return singleton;
    }

    public FolioReader openBook(String path) {
        bookPath = path;
        title = null;
        chapterCount = 0;
        try (ZipFile zip = new ZipFile(path)) {
            Matcher root = Pattern.compile("full-path=\"([^\"]+)\"").matcher(read(zip, "META-INF/container.xml"));
            String opf = read(zip, root.find() ? root.group(1) : "");
            Matcher name = Pattern.compile("<dc:title[^>]*>([^<]*)</dc:title>").matcher(opf);
            title = name.find() ? name.group(1) : null;
            for (Matcher item = Pattern.compile("<itemref\\b").matcher(opf); item.find(); ) {
                chapterCount++;
            }
        } catch (IOException e) {
            chapterCount = 0;
        }
        return this;
    }

    static String read(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            throw new IOException("no " + name + " in the book");
        }
        try (InputStream in = zip.getInputStream(entry)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The open book's file, or null when none is open. */
    public String getBookPath() {
        return bookPath;
    }

    public String getTitle() {
        return title;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void close() {
        bookPath = null;
        title = null;
        chapterCount = 0;
    }
}
