/*
 * Opens a PDF with Pdfium and shows its pages as thumbnails in a three-column grid, returning the
 * tapped page index to the caller as "pageNum" with RESULT_OK. onCreate reads the intent, which
 * gives either a file path in the "AssetsPdf" extra or a content URI as its data. It opens the
 * document and hands core, document, path and page count to PreviewAdapter. The back button, a
 * page selection and onDestroy each call releaseDocument, which closes the document once and
 * clears the shared preview cache.
 */
package com.lornerix.mydownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.lornerix.mydownloader.preview.PdfPreviewManager;
import com.lornerix.mydownloader.preview.PreviewAdapter;
import com.lornerix.mydownloader.util.DisplayUtils;

import org.apache.commons.io.IOUtils;

import java.io.File;

public class PDFPreviewActivity extends AppCompatActivity implements PreviewAdapter.PreviewPageListener {

    Button backButton;
    RecyclerView recyclerView;

    PdfiumCore pdfiumCore;
    PdfDocument pdfDocument;
    String assetPath;

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        recyclerView = findViewById(R.id.rv_grid);
    }

    private void setupGrid() {
        readIntent();
        // A file that could not be opened shows an empty grid.
        int pageCount = pdfDocument == null ? 0 : pdfiumCore.getPageCount(pdfDocument);
        PreviewAdapter adapter = new PreviewAdapter(this, pdfiumCore, pdfDocument, assetPath, pageCount);
        adapter.setPageListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A path extra takes precedence over the URI. When only a URI is given, assetPath stays null
     * and is passed to the adapter as null. With neither, no document is opened and the grid is
     * empty.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            assetPath = intent.getStringExtra("AssetsPdf");
            if (assetPath != null) {
                openFromPath(assetPath);
            } else {
                Uri uri = intent.getData();
                if (uri != null) {
                    openFromUri(uri);
                }
            }
        }
    }

    /**
     * Setting pdfiumCore to null makes later calls skip closeDocument, so a back tap followed by
     * onDestroy closes the document only once. The preview cache is cleared on every call.
     */
    private void releaseDocument() {
        if (null != pdfiumCore && null != pdfDocument) {
            pdfiumCore.closeDocument(pdfDocument);
            pdfiumCore = null;
        }
        PdfPreviewManager.getInstance().getCache().clear();
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The document is released before finishing, here, on page selection and at
                // destroy.
                releaseDocument();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Exceptions are only logged, and the opened file is closed. If newDocument throws,
     * pdfiumCore is already set while pdfDocument keeps its previous value.
     */
    void openFromUri(Uri uri) {
        ParcelFileDescriptor pfd = null;
        try {
            pfd = getContentResolver().openFileDescriptor(uri, "r");
            pdfiumCore = new PdfiumCore(this);
            pdfDocument = pdfiumCore.newDocument(pfd);
        } catch (Exception ex) {
            ex.printStackTrace();
            IOUtils.closeQuietly(pfd);
        }
    }

    /**
     * Opens a local file read-only; otherwise it works like openFromUri, including how failures
     * are handled.
     */
    void openFromPath(String path) {
        ParcelFileDescriptor pfd = null;
        try {
            pfd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            pdfiumCore = new PdfiumCore(this);
            pdfDocument = pdfiumCore.newDocument(pfd);
        } catch (Exception ex) {
            ex.printStackTrace();
            IOUtils.closeQuietly(pfd);
        }
    }

    @Override
    public void onPageSelected(int page) {
        releaseDocument();
        Intent data = new Intent();
        data.putExtra("pageNum", page);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setFullscreenImmersive(getWindow(), getSupportActionBar());
        setContentView(R.layout.activity_preview);
        initViews();
        bindBackButton();
        setupGrid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also after the system back, which skips the back button's release.
        releaseDocument();
    }

}
