package com.lornerix.mydownloader.preview;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the page thumbnails rendered for the preview grid, one cache for the process.
 */
public class PdfPreviewManager {

    private static PdfPreviewManager instance;

    private final Map<String, Bitmap> cache = new HashMap<>();

    private PdfPreviewManager() {
    }

    public static synchronized PdfPreviewManager getInstance() {
        if (instance == null) {
            instance = new PdfPreviewManager();
        }
        return instance;
    }

    /**
     * Thumbnails by document path and page index.
     */
    public Map<String, Bitmap> getCache() {
        return cache;
    }
}
