// Stands in for com.github.barteksc.pdfviewer.listener.OnPageErrorListener of AndroidPdfViewer
// (not on Maven Central): told when a page cannot be shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
