// Stand-in for pdfium's native library under Robolectric: a shadow of com.shockwave.pdfium.PdfiumCore,
// registered for every test and the start command in robolectric.properties. pdfium's renderer is built
// for Android devices and doesn't load on the JVM; this decodes and draws with PDFBox instead, for the
// members the project calls. pdfium's getNumFd can't read the JVM's descriptor, so newDocument reads
// the opened file through it.
package com.lornerix.mydownloader;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {

    /**
     * Each handle from newDocument maps to its parsed PDDocument until closeDocument removes it. A
     * handle not in the map gets null from get, so the calls that use it throw
     * NullPointerException.
     */
    private final Map<PdfDocument, PDDocument> documents = new HashMap<>();

    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        // Read from the start, and leave the descriptor open: closeDocument closes it, as pdfium does.
        FileChannel channel = new FileInputStream(fd.getFileDescriptor()).getChannel();
        // The buffer is sized to the whole file, which is read into it in full before parsing.
        ByteBuffer bytes = ByteBuffer.allocate((int) channel.size());
        // Positional reads start at file offset 0, whatever the descriptor's current offset, and
        // do not move it. Each read advances bytes' position, which is also the next offset, until
        // the buffer is full or a read returns 0 or -1; a 6000-byte file read as 4096 then 1904
        // bytes takes two passes.
        while (bytes.hasRemaining() && channel.read(bytes, bytes.position()) > 0) {
        }
        // The document is built with no native state; only its descriptor field is set.
        PdfDocument document = ReflectionHelpers.callConstructor(PdfDocument.class);
        ReflectionHelpers.setField(document, "parcelFileDescriptor", fd);
        // PDFBox parses the copied bytes, so nothing after this point reads from fd.
        documents.put(document, Loader.loadPDF(bytes.array()));
        return document;
    }

    @Implementation
    protected int getPageCount(PdfDocument doc) {
        return documents.get(doc).getNumberOfPages();
    }

    @Implementation
    protected long openPage(PdfDocument doc, int pageIndex) {
        // The page index doubles as the page handle, and getPage makes a bad index fail here.
        documents.get(doc).getPage(pageIndex);
        return pageIndex;
    }

    @Implementation
    protected int getPageWidthPoint(PdfDocument doc, int index) {
        // The crop box is in points and truncated to int: a default Letter page gives 612 by 792.
        return (int) documents.get(doc).getPage(index).getCropBox().getWidth();
    }

    @Implementation
    protected int getPageHeightPoint(PdfDocument doc, int index) {
        return (int) documents.get(doc).getPage(index).getCropBox().getHeight();
    }

    @Implementation
    protected void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                    int drawSizeX, int drawSizeY) {
        // Without the flag, annotations are left out.
        renderPageBitmap(doc, bitmap, pageIndex, startX, startY, drawSizeX, drawSizeY, false);
    }

    /** Draws the page scaled to drawSizeX x drawSizeY at (startX, startY) of the bitmap; what falls outside is cut. */
    @Implementation
    protected void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                    int drawSizeX, int drawSizeY, boolean renderAnnot) {
        PDDocument document = documents.get(doc);
        PDPage page = document.getPage(pageIndex);
        // The image is exactly the draw size, so the scales below fit the crop box to it: a
        // 612-point-wide page at drawSizeX 306 renders at 0.5.
        BufferedImage image = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        // A new ARGB image is all transparent zeros; clearing it to white gives the page its
        // paper.
        graphics.setBackground(Color.WHITE);
        graphics.clearRect(0, 0, drawSizeX, drawSizeY);
        PDFRenderer renderer = new PDFRenderer(document);
        // Every annotation is drawn when renderAnnot is true, and none when it is false.
        renderer.setAnnotationsFilter(annotation -> renderAnnot);
        try {
            renderer.renderPageToGraphics(pageIndex, graphics, drawSizeX / page.getCropBox().getWidth(),
                    drawSizeY / page.getCropBox().getHeight());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        graphics.dispose();
        // Clips the drawn image to the bitmap. With a 100 by 100 bitmap, startX -20 and drawSizeX
        // 150 give left 0 and width 100, copied from image column 20; startY 30 and drawSizeY 100
        // give top 30 and height 70.
        int left = Math.max(0, startX);
        int top = Math.max(0, startY);
        int width = Math.min(bitmap.getWidth(), startX + drawSizeX) - left;
        int height = Math.min(bitmap.getHeight(), startY + drawSizeY) - top;
        if (width > 0 && height > 0) {
            // getRGB returns packed ARGB ints, the layout Bitmap.setPixels takes, with width as
            // the stride on both sides.
            int[] pixels = image.getRGB(left - startX, top - startY, width, height, null, 0, width);
            bitmap.setPixels(pixels, 0, width, left, top, width, height);
        }
    }

    /** The outline's entries with the index of their page, children under their parent. */
    @Implementation
    protected List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        // A document with no outline gives an empty list, since addBookmarks returns on null.
        List<PdfDocument.Bookmark> bookmarks = new ArrayList<>();
        PDDocument document = documents.get(doc);
        try {
            addBookmarks(bookmarks, document, document.getDocumentCatalog().getDocumentOutline());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bookmarks;
    }

    private static void addBookmarks(List<PdfDocument.Bookmark> bookmarks, PDDocument document, PDOutlineNode node)
            throws IOException {
        if (node == null) {
            return;
        }
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            // An item without a resolvable page gets pageIdx -1; otherwise it gets the zero-based
            // index, so an entry for the second page gets 1.
            PDPage page = item.findDestinationPage(document);
            // The title and page index are written by field name through reflection.
            ReflectionHelpers.setField(bookmark, "title", item.getTitle());
            ReflectionHelpers.setField(bookmark, "pageIdx", page == null ? -1L : (long) document.getPages().indexOf(page));
            // Children are filled before the parent is added, and siblings keep the outline's
            // order.
            addBookmarks(bookmark.getChildren(), document, item);
            bookmarks.add(bookmark);
        }
    }

    @Implementation
    protected void closeDocument(PdfDocument doc) {
        try {
            // The parsed document is closed and dropped first, then the descriptor that
            // newDocument stored is closed; the preview test checks that this descriptor is
            // invalid afterwards.
            documents.remove(doc).close();
            ((ParcelFileDescriptor) ReflectionHelpers.getField(doc, "parcelFileDescriptor")).close();
        } catch (IOException ignored) {
            // pdfium, too, leaves a failed close unreported.
        }
    }
}
