package com.vallevel.activity;

import android.widget.Toast;

import com.folioreader.FolioReader;
import com.vallevel.core.ApiClient;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.UserInfo2;

import java.io.File;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;

/**
 * The e-book reader: the EPUB at url is kept in the document folder as fileNamePrefix + fileName
 * (downloaded with the user's token when it is not there yet) and opened in FolioReader. The
 * reopen button opens it again; the lesson player closes it through closeBook.
 */
@EActivity(resName = "activity_epub")
public class EPubAutoActivity extends BaseActivity {
    @Extra("url")
    String url;
    @Extra("fileName")
    String fileName;
    @Extra("fileNamePrefix")
    String fileNamePrefix;
    @Extra("isPortrait")
    boolean isPortrait;
    @Extra("isPersonalFile")
    boolean isPersonalFile;

    @Override
    public void InitImpl() {
        // Registers this screen so the lesson player can close it through closeBook.
        EQLApplication.getInstance().setEpubActivity(this);
        File book = new File(getBookPath());
        // An empty file counts as missing and is downloaded again.
        if (book.exists() && book.length() > 0) {
            openBook();
        } else {
            getBaseHelper().showLoading();
            UserInfo2 user = EQLApplication.getInstance().getCurrentUser();
            // The token is appended straight to url; with no user or no token, url is used alone.
            executeInBackground(book.getPath(), url + (user != null && user.getEqlToken() != null ? user.getEqlToken() : ""));
        }
    }

    String getBookPath() {
        // A null prefix is left out and fileName is used as given: prefix "a_" and "b.epub" give
        // the document folder plus "/a_b.epub".
        return AppUtils.getDocumentDir(this) + File.separator + (fileNamePrefix == null ? "" : fileNamePrefix) + fileName;
    }

    void openBook() {
        FolioReader.get().openBook(getBookPath());
    }

    /** Downloads the book to filePath, then opens it; a failed download is reported. */
    @Background
    void executeInBackground(String filePath, String downloadUrl) {
        // The download target and the handler share the same path.
        new ApiClient(this).downloadFile(downloadUrl, new File(filePath), false, new EPubDownloadHandler(this, new File(filePath)));
    }

    @UiThread
    void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Closes the book; a message, when given, is shown, and finish closes this screen too. */
    public void closeBook(String message, boolean finish) {
        // The reader closes first, even when this screen stays open.
        FolioReader.get().close();
        if (message != null) {
            showMessage(message);
        }
        if (finish) {
            finish();
        }
    }
}
