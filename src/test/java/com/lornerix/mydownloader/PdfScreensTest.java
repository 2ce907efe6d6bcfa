/*
 * Robolectric tests of the three PDF screens: the viewer, the outline list and the page-thumbnail
 * grid. Each test writes a real three-page PDF with PDFBox, whose outline points chapter n at page
 * n, opens it through ShadowPdfiumCore, and drives the screens by their buttons and rows. Results
 * between screens are passed by hand: the intent a screen started is taken from its shadow, the
 * child screen is built from it, and the child's result code and intent are handed back with
 * receiveResult. The checks cover the outline entries and their page indexes, the current page
 * after a result, reloading after a storage grant, drawn thumbnails and closing the file.
 */
package com.lornerix.mydownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lornerix.mydownloader.catalogue.CatalogueEntry;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfScreensTest {

    /**
     * Chapter titles in page order; index i is both the outline entry and the page it points at.
     */
    private static final String[] CHAPTERS = {"第一章", "第二章", "第三章"};

    private final Context context = ApplicationProvider.getApplicationContext();

    /** A handout of three pages with an outline: chapter n on page n. */
    private File pdfFile() throws IOException {
        // A fixed name in the app's files directory, so each call writes over the file left by an
        // earlier call in the same test.
        File file = new File(context.getFilesDir(), "lesson.pdf");
        try (PDDocument document = new PDDocument()) {
            PDDocumentOutline outline = new PDDocumentOutline();
            for (int i = 0; i < 3; i++) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    // Large bold text marks enough dark pixels for hasInk to find on each
                    // thumbnail.
                    content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 96);
                    // A PDPage defaults to US Letter, 612 by 792 points, so y 600 sets the line in
                    // the upper part of the page.
                    content.newLineAtOffset(60, 600);
                    content.showText("Page " + (i + 1));
                    content.endText();
                }
                PDOutlineItem item = new PDOutlineItem();
                item.setTitle(CHAPTERS[i]);
                // The destination is the page object itself, which ShadowPdfiumCore turns back
                // into a zero-based index.
                item.setDestination(page);
                outline.addLast(item);
            }
            document.getDocumentCatalog().setDocumentOutline(outline);
            document.save(file);
        }
        return file;
    }

    private PdfShowActivity viewer() throws IOException {
        Intent intent = new Intent(context, PdfShowActivity.class).putExtra("pdf_path", pdfFile().getPath());
        return Robolectric.buildActivity(PdfShowActivity.class, intent).setup().get();
    }

    /**
     * Builds the screen through resume, then runs everything posted to the main looper so that
     * lists and images are in place before the checks.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A blank white thumbnail has red 255 in every pixel and returns false, while any pixel of the
     * black text (red 0) returns true. The loop scans every pixel, so it costs width times height
     * reads.
     */
    private static boolean hasInk(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.red(bitmap.getPixel(x, y)) < 128) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void viewerHandsTheOutlineAndThePdfAndJumpsToTheReturnedPage() throws IOException {
        PdfShowActivity activity = viewer();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_catalogue).performClick();
        // getNextStartedActivityForResult gives the intent with its request code, which
        // receiveResult later needs to route a result back to the viewer.
        ShadowActivity.IntentForResult catalogue = shadow.getNextStartedActivityForResult();
        assertEquals(PDFCatelogueActivity.class.getName(), catalogue.intent.getComponent().getClassName());
        List<String> entries = new ArrayList<>();
        for (Object entry : (List<?>) catalogue.intent.getSerializableExtra("catelogues")) {
            entries.add(((CatalogueEntry) entry).getTitle() + "@" + ((CatalogueEntry) entry).getPageNum());
        }
        // Page indexes are zero-based, so the chapter on the first page reports 0.
        assertEquals(Arrays.asList("第一章@0", "第二章@1", "第三章@2"), entries);

        activity.findViewById(R.id.btn_preview).performClick();
        ShadowActivity.IntentForResult preview = shadow.getNextStartedActivityForResult();
        assertEquals(PDFPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(activity.pdfPath, preview.intent.getStringExtra("AssetsPdf"));

        // receiveResult routes by the request code of the intent it is given, so passing
        // preview.intent reaches the viewer's handling of the preview result.
        shadow.receiveResult(preview.intent, Activity.RESULT_OK, new Intent().putExtra("pageNum", 2));
        assertEquals(2, (int) activity.currentPage);
        shadow.receiveResult(catalogue.intent, Activity.RESULT_OK, new Intent().putExtra("pageNum", 0));
        assertEquals(2, (int) activity.currentPage);
    }

    @Test
    public void viewerLoadsTheFileAgainOnceStorageIsGranted() throws IOException {
        // The handout file does not exist yet when the viewer starts, so the first load has
        // nothing to read.
        File handout = new File(context.getFilesDir(), "handout.pdf");
        PdfShowActivity activity = start(PdfShowActivity.class,
                new Intent(context, PdfShowActivity.class).putExtra("pdf_path", handout.getPath()));
        // This is the request the viewer made at start; its code and permission names are passed
        // back unchanged below.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // not readable before the grant
        assertTrue(activity.pdfView.getTableOfContents().isEmpty());

        // The generated PDF is moved into place only now, so the three entries below can only come
        // from a load after the grant.
        assertTrue(pdfFile().renameTo(handout));
        shadowOf(activity).grantPermissions(asked.requestedPermissions);
        // The results array holds one grant per requested permission and must match the two
        // entries it is paired with.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(3, activity.pdfView.getTableOfContents().size());
    }

    @Test
    public void catalogueListsTheChaptersAndReturnsTheTappedPage() throws IOException {
        PdfShowActivity viewer = viewer();
        viewer.findViewById(R.id.btn_catalogue).performClick();
        ShadowActivity.IntentForResult started = shadowOf(viewer).getNextStartedActivityForResult();
        // The catalogue screen is built from the very intent the viewer started, so it receives
        // the viewer's outline list.
        PDFCatelogueActivity activity = start(PDFCatelogueActivity.class, started.intent);
        RecyclerView list = activity.findViewById(R.id.rv_tree);
        // All three rows are children after the idle in start, so getChildAt reaches each one.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_catalogue_title);
            assertEquals(CHAPTERS[i], title.getText().toString());
        }

        // Taps the second chapter, whose page index is 1.
        list.getChildAt(1).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The catalogue's own result code and intent are handed to the viewer, which moves to page
        // 1.
        shadowOf(viewer).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(1, (int) viewer.currentPage);
    }

    @Test
    public void catalogueBackClosesWithoutResult() {
        // One entry is enough, since back must finish without reading a choice.
        ArrayList<CatalogueEntry> entries = new ArrayList<>(Arrays.asList(new CatalogueEntry(CHAPTERS[0], 0)));
        PDFCatelogueActivity activity = start(PDFCatelogueActivity.class,
                new Intent(context, PDFCatelogueActivity.class).putExtra("catelogues", entries));

        activity.findViewById(R.id.btn_back).performClick();

        assertTrue(activity.isFinishing());
        // RESULT_CANCELED with no intent is what the viewer receives when back is pressed.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void previewShowsEachPageFromPathOrUriAndReturnsTheTappedPage() throws IOException {
        File pdf = pdfFile();
        // The same file is given once as a path extra and once as a file Uri in the data, and both
        // must behave alike.
        List<Intent> intents = Arrays.asList(
                new Intent(context, PDFPreviewActivity.class).putExtra("AssetsPdf", pdf.getPath()),
                new Intent(context, PDFPreviewActivity.class).setData(Uri.fromFile(pdf)));
        for (Intent intent : intents) {
            PDFPreviewActivity activity = start(PDFPreviewActivity.class, intent);
            RecyclerView grid = activity.findViewById(R.id.rv_grid);
            assertEquals(3, grid.getChildCount());
            for (int i = 0; i < 3; i++) {
                ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.iv_preview_page);
                // Each thumbnail must carry drawn text, so a page left white fails with its index
                // in the message.
                assertTrue("page " + i, hasInk(((BitmapDrawable) thumbnail.getDrawable()).getBitmap()));
            }

            grid.getChildAt(2).performClick();

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The default of -1 comes back only if pageNum is missing from the result.
            assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("pageNum", -1));
        }

        // the system back closes the file too
        ActivityController<PDFPreviewActivity> shown = Robolectric.buildActivity(PDFPreviewActivity.class, intents.get(0)).setup();
        // This is the descriptor that ShadowPdfiumCore.newDocument stored in the document, read
        // before back so it can be checked after the screen is gone.
        ParcelFileDescriptor fd = ReflectionHelpers.getField(shown.get().pdfDocument, "parcelFileDescriptor");
        shown.get().onBackPressed();
        shown.destroy();
        // A closed ParcelFileDescriptor leaves its FileDescriptor invalid, so this shows the
        // document's file was closed.
        assertFalse(fd.getFileDescriptor().valid());

        // a file that can't be opened gives an empty grid
        PDFPreviewActivity missing = start(PDFPreviewActivity.class, new Intent(context, PDFPreviewActivity.class)
                .putExtra("AssetsPdf", new File(context.getFilesDir(), "none.pdf").getPath()));
        assertEquals(0, ((RecyclerView) missing.findViewById(R.id.rv_grid)).getAdapter().getItemCount());
    }
}
