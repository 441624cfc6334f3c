/*
 * Background task that downloads a PDF for the viewer by calling the static runSuperDownloadPdf
 * with the stored file name and URL.
 */
package com.vallevel.activity;

class ViewPdfExecuteTask extends org.androidannotations.api.BackgroundExecutor.Task {

    ViewPdfExecuteTask(ViewPdfActivity_ pdfactivity_, String s, long l, String s1, String s2, String s3) {
        // The id, delay and serial key go to the AndroidAnnotations task base class.
        super(s, l, s1);
        activity = pdfactivity_;
        fileName = s2;
        fileUrl = s3;
    }

    @Override
    public void execute() {
        try {
            ViewPdfActivity_.runSuperDownloadPdf(activity, fileName, fileUrl);
        }
        catch (Throwable throwable) {
            // Any throwable goes to the default uncaught exception handler, so a failed download
            // is reported as if thrown on this thread instead of being lost.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    final ViewPdfActivity_ activity;
    final String fileName;
    final String fileUrl;
}
