package com.lornerix.mydownloader.catalogue;

import com.shockwave.pdfium.PdfDocument;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a PDF's table of contents: its title and the index (from 0) of its page.
 */
public class CatalogueEntry implements Serializable {

    private final String title;
    private final int pageNum;

    public CatalogueEntry(String title, int pageNum) {
        this.title = title;
        this.pageNum = pageNum;
    }

    public String getTitle() {
        return title;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * The bookmark tree in reading order, children after their parent.
     */
    public static ArrayList<CatalogueEntry> fromBookmarks(List<PdfDocument.Bookmark> bookmarks) {
        ArrayList<CatalogueEntry> entries = new ArrayList<>();
        for (PdfDocument.Bookmark b : bookmarks) {
            entries.add(new CatalogueEntry(b.getTitle(), (int) b.getPageIdx()));
            entries.addAll(fromBookmarks(b.getChildren()));
        }
        return entries;
    }
}
