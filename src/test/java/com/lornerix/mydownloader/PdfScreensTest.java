package com.lornerix.mydownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lornerix.mydownloader.catalogue.CatalogueEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfScreensTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private File pdfFile() throws IOException {
        File file = new File(context.getFilesDir(), "lesson.pdf");
        FileOutputStream out = new FileOutputStream(file);
        out.write("%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n".getBytes("US-ASCII"));
        out.close();
        return file;
    }

    private PDFCatelogueActivity catalogue() {
        ArrayList<CatalogueEntry> entries = new ArrayList<>(Arrays.asList(new CatalogueEntry("第一章", 0),
                new CatalogueEntry("第二章", 5), new CatalogueEntry("第三章", 9)));
        Intent intent = new Intent(context, PDFCatelogueActivity.class).putExtra("catelogues", entries);
        PDFCatelogueActivity activity = Robolectric.buildActivity(PDFCatelogueActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void catalogueListsTheEntriesAndReturnsTheTappedPage() {
        PDFCatelogueActivity activity = catalogue();
        RecyclerView list = activity.findViewById(R.id.rv_tree);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_catalogue_title);
            assertEquals(new String[]{"第一章", "第二章", "第三章"}[i], title.getText().toString());
        }

        list.getChildAt(1).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(5, shadow.getResultIntent().getIntExtra("pageNum", -1));
    }

    @Test
    public void catalogueBackClosesWithoutResult() {
        PDFCatelogueActivity activity = catalogue();

        activity.findViewById(R.id.btn_back).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void viewerStartsCatalogueAndPreviewAndJumpsToTheReturnedPage() throws IOException {
        String path = pdfFile().getPath();
        Intent intent = new Intent(context, PdfShowActivity.class).putExtra("pdf_path", path);
        PdfShowActivity activity = Robolectric.buildActivity(PdfShowActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_catalogue).performClick();
        ShadowActivity.IntentForResult catalogue = shadow.getNextStartedActivityForResult();
        assertEquals(PDFCatelogueActivity.class.getName(), catalogue.intent.getComponent().getClassName());
        // pdfium can't decode here, so the document's table of contents is empty.
        assertEquals(new ArrayList<CatalogueEntry>(), catalogue.intent.getSerializableExtra("catelogues"));

        activity.findViewById(R.id.btn_preview).performClick();
        ShadowActivity.IntentForResult preview = shadow.getNextStartedActivityForResult();
        assertEquals(PDFPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(path, preview.intent.getStringExtra("AssetsPdf"));

        shadow.receiveResult(preview.intent, Activity.RESULT_OK, new Intent().putExtra("pageNum", 4));
        assertEquals(4, (int) activity.currentPage);
        shadow.receiveResult(catalogue.intent, Activity.RESULT_OK, new Intent().putExtra("pageNum", 0));
        assertEquals(4, (int) activity.currentPage);
    }

    @Test
    public void previewHandsTheIntentsPdfToPdfium() throws IOException {
        File pdf = pdfFile();
        List<Intent> intents = Arrays.asList(
                new Intent(context, PDFPreviewActivity.class).putExtra("AssetsPdf", pdf.getPath()),
                new Intent(context, PDFPreviewActivity.class).setData(Uri.fromFile(pdf)));
        for (Intent intent : intents) {
            ActivityController<PDFPreviewActivity> controller = Robolectric.buildActivity(PDFPreviewActivity.class, intent);
            Throwable failure = null;
            try {
                controller.setup();
            } catch (Throwable t) {
                failure = t;
            }
            PDFPreviewActivity activity = controller.get();
            assertEquals(intent.getStringExtra("AssetsPdf"), activity.assetPath);
            // The file was opened and handed to pdfium, whose native decoding doesn't run on the
            // JVM: no document, so the page count and the grid are out of reach here.
            assertNotNull(activity.pdfiumCore);
            assertNull(activity.pdfDocument);
            assertTrue(String.valueOf(failure), failure instanceof UnsatisfiedLinkError);
        }
    }
}
