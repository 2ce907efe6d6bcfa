// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.PDFView and its Configurator), not
// served by the registries this project reaches. Like the library it opens the document through
// pdfium (com.shockwave.pdfium, the real package) and renders pages with it; it shows one page at a
// time. pdfium's native library is built for Android devices; under Robolectric its part is played
// by the tests' ShadowPdfiumCore, so the page is drawn. A document that can't be opened ends on the
// library's error path (logged, no page shown), while the page that jumpTo sets is still kept and
// reported to the page-change listener.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    private final PdfiumCore pdfiumCore;
    private Configurator configurator;
    private PdfDocument pdfDocument;
    private int pageCount;
    private int currentPage;
    private Bitmap pageBitmap;
    private int bitmapPage = -1;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pdfiumCore = new PdfiumCore(context);
        setWillNotDraw(false);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Shows the page with this index (from 0); kept even while no document is open. */
    public void jumpTo(int page) {
        if (pageCount > 0) {
            page = Math.max(0, Math.min(page, pageCount - 1));
        }
        currentPage = page;
        if (configurator != null) {
            if (configurator.scrollHandle != null) {
                configurator.scrollHandle.setPageNum(page + 1);
            }
            if (configurator.onPageChangeListener != null) {
                configurator.onPageChangeListener.onPageChanged(page, pageCount);
            }
        }
        invalidate();
    }

    /** The document's bookmarks, empty while no document is open. */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        if (pdfDocument == null) {
            return new ArrayList<>();
        }
        return pdfiumCore.getTableOfContents(pdfDocument);
    }

    /** Closes the document and drops the rendered page. */
    public void recycle() {
        if (pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
            pdfDocument = null;
        }
        if (configurator != null && configurator.scrollHandle != null) {
            configurator.scrollHandle.destroyLayout(this);
        }
        pageCount = 0;
        pageBitmap = null;
        bitmapPage = -1;
    }

    private void load(Configurator configurator) {
        recycle();
        this.configurator = configurator;
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfDocument = pdfiumCore.newDocument(fd);
        } catch (Throwable t) {
            // As the library does without an error listener: log, show nothing.
            Log.e(TAG, "load pdf error", t);
            pdfDocument = null;
            invalidate();
            return;
        }
        pageCount = pdfiumCore.getPageCount(pdfDocument);
        if (configurator.scrollHandle != null) {
            configurator.scrollHandle.setupLayout(this);
        }
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(pageCount);
        }
        jumpTo(configurator.defaultPage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (pdfDocument == null || getWidth() == 0) {
            return;
        }
        int page = currentPage;
        if (bitmapPage != page) {
            try {
                pdfiumCore.openPage(pdfDocument, page);
                int width = getWidth();
                int height = (int) ((long) width * pdfiumCore.getPageHeightPoint(pdfDocument, page)
                        / Math.max(1, pdfiumCore.getPageWidthPoint(pdfDocument, page)));
                pageBitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
                pdfiumCore.renderPageBitmap(pdfDocument, pageBitmap, page, 0, 0, width, height,
                        configurator.annotationRendering);
                bitmapPage = page;
            } catch (Exception e) {
                pageBitmap = null;
                bitmapPage = page;
                if (configurator.onPageErrorListener != null) {
                    configurator.onPageErrorListener.onPageError(page, e);
                }
            }
        }
        if (pageBitmap != null) {
            float top = configurator.spacing * getResources().getDisplayMetrics().density;
            canvas.drawBitmap(pageBitmap, 0, top, null);
        }
    }

    /** Collects the settings of one load; load() applies them. */
    public class Configurator {

        private final File file;
        private int defaultPage = 0;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageErrorListener onPageErrorListener;
        private boolean annotationRendering = false;
        private DefaultScrollHandle scrollHandle;
        private int spacing = 0;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Space above the page, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
