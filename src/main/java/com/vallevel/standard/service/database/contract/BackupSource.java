package com.vallevel.standard.service.database.contract;

import androidx.documentfile.provider.DocumentFile;

import com.vallevel.standard.service.common.sdcard.ZipTool;

import java.io.File;

/**
 * A lesson pack (or a backup folder) on an SD card or USB drive: a plain file when the app can
 * read the drive's files, else a document of the folder the user picked (document tree).
 */
public class BackupSource {
    /**
     * Exactly one of file and document is set, picked by the constructor; isDocument tells which,
     * and the other getter returns null.
     */
    private final File file;
    private final DocumentFile document;

    public BackupSource(File file) {
        this.file = file;
        this.document = null;
    }

    public BackupSource(DocumentFile document) {
        this.file = null;
        this.document = document;
    }

    public boolean isDocument() {
        return document != null;
    }

    public DocumentFile getDocument() {
        return document;
    }

    public File getFile() {
        return file;
    }

    /** The name without its extension ("book1" for "book1.zip"). */
    public String getName() {
        return ZipTool.stripExtension(isDocument() ? document.getName() : file.getName());
    }

    /** The document as a plain file in folder, when the app can read it there, else null. */
    public File getZipFile(File folder) {
        // Only a document is looked up, by its name inside folder; a plain-file source, a null
        // folder or an unreadable file all give null.
        File zip = folder == null || !isDocument() ? null : new File(folder, document.getName());
        return zip != null && zip.canRead() ? zip : null;
    }

    /** A local copy of the document; none is kept, so null. */
    public File getCacheFile() {
        return null;
    }
}
