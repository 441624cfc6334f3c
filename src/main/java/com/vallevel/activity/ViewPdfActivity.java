/*
 * Shows a PDF from the app's document folder, downloading it first when no non-empty copy exists
 * there. InitImpl creates the progress dialog and calls loadOrDownload. That either shows the file
 * at once, or shows a cancelable horizontal progress dialog and starts downloadPdf, whose handler
 * and listeners receive this activity. showPdf sets up the viewer with page-change, load and
 * page-error listeners. If the file is missing or loading fails, it falls back to a load-error
 * toast that closes the screen.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vallevel.core.ApiClient;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_view_pdf")
public class ViewPdfActivity extends BaseActivity {
    @Extra
    String fileName;
    @Extra
    String fileUrl;
    /**
     * Created lazily by getDownloader and reused for later downloads.
     */
    ApiClient downloader;
    @ViewById(resName = "docViewV2")
    PDFView pdfView;
    @ViewById(resName = "mPdfLayout")
    LinearLayout pdfLayout;
    @ViewById(resName = "mPdfBody")
    RelativeLayout pdfBody;
    ProgressDialog progressDialog;


    @Override
    public void InitImpl() {
        // The dialog must exist before loadOrDownload runs, because that method configures it and
        // shows it.
        this.progressDialog = new ProgressDialog(this);
        this.loadOrDownload();
    }

    @Click(resName = "mPdfBtnClose")
    void closePdf() {
        this.finish();
    }


    @Background
    public void downloadPdf(String url, String path) {
        File file = new File(path);
        // Any existing file at the path is removed first, so the download writes a fresh copy.
        if (file.exists()) {
            file.delete();
        }

        // The current user's token is appended straight onto the end of the URL, with no separator
        // added.
        String mpdfUrl = url + EQLApplication.getInstance().getCurrentUser().getEqlToken();

        getDownloader().downloadFile(mpdfUrl, file, false, new PdfDownloadHandler(this, file));
    }

    void showLoadError(boolean close) {
        this.getBaseHelper().showToast(this.getResources().getString(ResourceIds.StringIds.doc_load_failed), Toast.LENGTH_SHORT);
        if (close) {
            this.closePdf();
        }
    }

    void dismissProgress() {
        this.progressDialog.dismiss();
        // Progress is reset to 0 after dismissing, so the bar of a later download starts from
        // empty.
        this.progressDialog.setProgress(0);
    }

    ApiClient getDownloader() {
        if (this.downloader == null) {
            this.downloader = new ApiClient(this);
        }

        return this.downloader;
    }

    String getFilePath() {
        // The path is the document directory plus the fileName extra, so documents with the same
        // fileName share one cached file.
        return AppUtils.getDocumentDir(this) + File.separator + this.fileName;
    }

    void loadOrDownload() {
        File file = new File(this.getFilePath());
        // A zero-length file counts as missing and is downloaded again.
        if (file.exists() && file.length() > 0L) {
            this.showPdf();
        } else {
            try {
                // Nothing is shown or downloaded once the activity is finishing.
                if (!isFinishing()) {
                    this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    this.progressDialog.setProgress(0);
                    this.progressDialog.setIndeterminate(false);
                    this.progressDialog.setCancelable(true);
                    this.progressDialog.setOnCancelListener(new PdfCancelListener(this));
                    this.progressDialog.show();
                    this.downloadPdf(this.fileUrl, this.getFilePath());
                }
            } catch (Exception e) {
            }

        }


    }

    void showPdf() {
        File file = new File(getFilePath());
        if (file.exists() && file.length() > 0) {
            // rst stays true only if both configuring and loading succeed; either failure leads to
            // the error toast, which closes the screen.
            boolean rst = true;
            PDFView.Configurator configurator = null;
            try {
                configurator = this.pdfView.fromFile(file);
                configurator.defaultPage(0).onPageChange(new PdfPageChangeListener(this))
                        .enableAnnotationRendering(true)
                        .onLoad(new ViewPdfLoadListener(this))
                        .scrollHandle(null)
                        .spacing(10).onPageError(new PdfPageErrorListener(this));
            } catch (Exception e) {
                Log.d("eqatag", "error");
                rst = false;
            }
            try {
                // If fromFile threw, configurator is still null here; the resulting exception is
                // caught and sets rst to false.
                configurator.load();
            } catch (Exception e) {
                rst = false;
            }

            if (rst) {
                return;
            }
        }
        this.showLoadError(true);
    }
}
