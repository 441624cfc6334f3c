// Stands in for com.github.barteksc.pdfviewer.PDFView of AndroidPdfViewer (not on Maven Central),
// a plain renderer stand-in: load() reads the file, counts its pages (the "/Type /Page" objects),
// shows the current page number and calls the listeners; a file that cannot be read goes to the
// page error listener.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int pageCount;
    int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount > 0) {
            canvas.drawText((currentPage + 1) + " / " + pageCount, 16, getHeight() / 2f, textPaint);
        }
    }

    public class Configurator {

        final File file;
        int defaultPage;
        int spacing;
        /**
         * Spacing, annotation rendering and the scroll handle are only stored in this stub and
         * nothing reads them, whereas AndroidPdfViewer applies them when it renders pages.
         */
        boolean annotationRendering;
        View scrollHandle;
        OnLoadCompleteListener onLoadCompleteListener;
        OnPageChangeListener onPageChangeListener;
        OnPageErrorListener onPageErrorListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            annotationRendering = enable;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator scrollHandle(View handle) {
            scrollHandle = handle;
            return this;
        }

        public Configurator spacing(int spacingDp) {
            spacing = spacingDp;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageErrorListener = listener;
            return this;
        }

        /**
         * Unlike AndroidPdfViewer, which decodes the document in the background and renders its
         * pages, this load() counts page objects synchronously and calls the listeners before it
         * returns. defaultPage is clamped to that count, so 5 on a 3-page file gives page 2.
         */
        public void load() {
            try {
                String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                int pages = 0;
                for (Matcher m = PAGE_OBJECT.matcher(content); m.find(); ) {
                    pages++;
                }
                pageCount = pages;
                currentPage = Math.max(0, Math.min(defaultPage, pages - 1));
            } catch (IOException e) {
                pageCount = 0;
                if (onPageErrorListener != null) {
                    onPageErrorListener.onPageError(0, e);
                }
                return;
            }
            postInvalidate();
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(currentPage, pageCount);
            }
        }
    }
}
