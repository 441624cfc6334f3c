/*
 * Holds one attachment: a server id, a file name, a url or local path, a type and a content URI.
 * It also has a localId that is never serialized and exists only on the device. Question2 uses
 * localId to find which stored entry to update or remove, and uses copyFrom to refresh an entry in
 * place.
 */
package com.vallevel.domain;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.UUID;

public class Recording {
    @Expose
    private String id;

    @Expose
    private String fileName; //the name of the file.

    @Expose
    private String url;

    @Expose
    private String type;

    @Expose
    private Uri contentUri;

    private String localId; //used to find the recording to update; generated from UUID.randomUUID() on first access.

    public String getFileId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public Uri getLocalUri() {
        return contentUri;
    }

    public String getRemotePath() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    /**
     * Copies url, content URI, id and type, but leaves fileName and localId alone, so the entry
     * keeps its identity in the list.
     */
    void copyFrom(Recording recording) {
        if (recording != null) {
            this.setUrl(recording.getUrl());
            this.setContentUri(recording.contentUri);
            this.setId(recording.getId());
            this.setType(recording.getType());
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Puts the upper-cased extension in brackets before the base name, so "notes.pdf" becomes
     * "[PDF]notes". A name without a dot, or no name at all, gives an empty string.
     */
    public String getDisplayName() {
        try {
            if (!TextUtils.isEmpty(fileName)) {
                int index = fileName.lastIndexOf(".");
                if (index >= 0) {
                    String ext = fileName.substring(index+1).toUpperCase();
                    String name = fileName.substring(0, index);
                    return "[" + ext + "]" + name;
                }
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    /**
     * The generated value is stored, so later calls return the same id. An empty value set through
     * setLocalId is also replaced.
     */
    public String getLocalId() {
        if (TextUtils.isEmpty(this.localId)) {
            UUID uuid = UUID.randomUUID();
            this.localId = uuid.toString();
        }

        return this.localId;
    }
}
