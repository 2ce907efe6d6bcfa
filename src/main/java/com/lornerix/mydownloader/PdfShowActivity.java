/*
 * Shows a PDF file whose path comes in the launching intent's "pdf_path" extra, and lets the user
 * open a catalogue screen or a preview screen, either of which can send back a page to jump to.
 * onCreate sets the layout, asks for storage permissions on API 23 and up, wires the back and page
 * buttons, then loads the file. If permission is granted later, onRequestPermissionsResult loads
 * the file again. The activity is the PDF view's page-change listener, so currentPage tracks the
 * page shown and loadPdf passes it as the default page, which makes a reload reopen at that page.
 */
package com.lornerix.mydownloader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.lornerix.mydownloader.catalogue.CatalogueEntry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class PdfShowActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    PDFView pdfView;
    /**
     * Starts at 0 so the first load opens the first page; onPageChanged keeps it current
     * afterwards.
     */
    Integer currentPage = 0;
    /**
     * Stays null until loadPdfFromIntent runs; the preview button forwards it to the preview
     * screen under the "AssetsPdf" key.
     */
    String pdfPath;

    /**
     * Compared against the request code in onRequestPermissionsResult.
     */
    private static int permissionRequestCode = 1;

    /**
     * Both storage permissions are requested together, but only WRITE_EXTERNAL_STORAGE is checked
     * before the request and after the answer.
     */
    private static String[] permissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private void initViews() {
        pdfView = findViewById(R.id.pdfview);

        ImageView backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // finish() does not return early, so the click-tracking call below still runs.
                finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initPageButtons() {
        findViewById(R.id.btn_catalogue).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The catalogue is built from the view's table of contents, so it has entries only
                // after the document has loaded. The chosen page comes back through
                // onActivityResult with request code 1.
                startActivityForResult(new Intent(PdfShowActivity.this, PDFCatelogueActivity.class).putExtra("catelogues", CatalogueEntry.fromBookmarks(pdfView.getTableOfContents())), 1);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.btn_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Request code 2; onActivityResult does not look at the request code, so both
                // screens report a page the same way, through the "pageNum" extra.
                startActivityForResult(new Intent(PdfShowActivity.this, PDFPreviewActivity.class).putExtra("AssetsPdf", pdfPath), 2);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * The activity itself is registered for page changes, page errors and load completion, so
     * the callbacks below receive this file's events.
     */
    private void loadPdf(File file) {
        pdfView.fromFile(file).defaultPage(currentPage).onPageChange(this).enableAnnotationRendering(true).onLoad(this).scrollHandle(new DefaultScrollHandle(this)).spacing(10).onPageError(this).load();
    }

    private void loadPdfFromIntent() {
        // The launching intent must carry extras; getExtras() returns null when there are none,
        // and this line then throws.
        pdfPath = getIntent().getExtras().getString("pdf_path");
        loadPdf(new File(pdfPath));

    }

    @Override
    public void onPageError(int i, Throwable throwable) {

    }


    @Override
    public void loadComplete(int i) {


    }

    @Override
    public void onPageChanged(int currentPage, int totalPages) {
        // The int parameter is autoboxed into the Integer field that loadPdf passes to
        // defaultPage.
        this.currentPage = currentPage;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child screen ends here without any change, and data is read only on
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            int num = data.getIntExtra("pageNum", 0);
            // A missing "pageNum" defaults to 0, and 0 or below is ignored, so the view stays on
            // its current page.
            if (num > 0) {
                pdfView.jumpTo(num);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_show);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The log tag is the caller's stack frame as text, and the message is the current
            // grant state.
            Log.e(Thread.currentThread().getStackTrace()[2] + "", "checkSelfPermission: " + this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous. Loading below does not wait for the answer;
                // onRequestPermissionsResult loads the file again once it is granted.
                requestPermissions(permissions, permissionRequestCode);
            }
        }
        // The views must be found before loadPdfFromIntent, because loadPdf draws into pdfView.
        initViews();
        initPageButtons();
        loadPdfFromIntent();


    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // pdfView is null if onCreate never reached initViews. recycle() frees the view's
        // rendering resources.
        if (pdfView != null)
            pdfView.recycle();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // grantResults is indexed in step with permissions, so each log line pairs a
            // permission with its result.
            for (int i = 0; i < permissions.length; i++) {
                Log.e(Thread.currentThread().getStackTrace()[2] + "", permissions[i] + ": " + grantResults[i]);
            }
            // The grant is checked again with checkSelfPermission instead of being read from
            // grantResults.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadPdfFromIntent();
            }
        }
    }
}
