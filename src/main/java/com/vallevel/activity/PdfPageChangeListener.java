/*
 * Shows a toast of the current page over the page count whenever the PDF view changes page. The
 * page is treated as zero-based, so page 0 of 12 displays as 1/12.
 */
package com.vallevel.activity;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class PdfPageChangeListener
    implements OnPageChangeListener
{

    final ViewPdfActivity activity;

    PdfPageChangeListener(ViewPdfActivity viewpdfactivity)
    {
        activity = viewpdfactivity;
    }

    @Override
    public void onPageChanged(int i, int j)
    {
        activity.getBaseHelper().showToast((new StringBuilder()).append(i + 1).append("/").append(j).toString(), 0);
    }
}
