// Stands in for com.github.barteksc.pdfviewer.listener.OnPageChangeListener of AndroidPdfViewer
// (not on Maven Central): told the current page and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
