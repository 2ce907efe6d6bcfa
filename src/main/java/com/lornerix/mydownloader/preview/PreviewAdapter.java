/*
 * Shows a PDF as a grid of page thumbnails, one row per page. The pdfium document is opened
 * elsewhere and passed in, and it is read again each time a page without a thumbnail is bound.
 * Each thumbnail is drawn at a fixed width in dp, and its height follows the page's aspect ratio.
 * It is then stored in the process-wide map from PdfPreviewManager, so any adapter for the same
 * path reuses it.
 */
package com.lornerix.mydownloader.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornerix.mydownloader.R;
import com.lornerix.mydownloader.util.DisplayUtils;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.Map;

/**
 * One thumbnail per page, rendered through pdfium the first time it is shown and kept in the
 * PdfPreviewManager cache. Tapping a page hands its index (from 0) to the PreviewPageListener.
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {

    /**
     * Width of every thumbnail in dp. It is converted to pixels on each render.
     */
    private static final int THUMB_WIDTH_DP = 100;

    private final Context context;
    private final PdfiumCore pdfiumCore;
    /**
     * Must stay open for as long as rows can be bound, because getThumbnail renders from it
     * whenever the cache misses.
     */
    private final PdfDocument pdfDocument;
    /**
     * Used only as the prefix of cache keys, so two adapters given the same path share thumbnails.
     */
    private final String pdfPath;
    /**
     * Taken as the row count, so pdfium is asked for pages 0 to pageCount - 1.
     */
    private final int pageCount;
    private PreviewPageListener pageListener;

    public PreviewAdapter(Context context, PdfiumCore pdfiumCore, PdfDocument pdfDocument, String pdfPath, int pageCount) {
        this.context = context;
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
        this.pdfPath = pdfPath;
        this.pageCount = pageCount;
    }

    public void setPageListener(PreviewPageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pdf_preview, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, final int position) {
        // The label counts from 1, while the position and the page index passed to pdfium count
        // from 0.
        holder.pageText.setText(String.valueOf(position + 1));
        holder.thumbnail.setImageBitmap(getThumbnail(position));
        // The listener is read at click time, so a listener set after binding still takes effect.
        // Each bind replaces the click handler of a recycled holder with one for its new position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Looks up "path#page". On a miss it opens the page, renders it and stores it. If dpToPx gives
     * 200 px for a 612 x 792 pt page, the height is 200 * 792 / 612 = 258 px in integer math.
     */
    private Bitmap getThumbnail(int page) {
        Map<String, Bitmap> cache = PdfPreviewManager.getInstance().getCache();
        String key = pdfPath + "#" + page;
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            // The page is opened before its size is read or rendered.
            pdfiumCore.openPage(pdfDocument, page);
            int width = DisplayUtils.dpToPx(context, THUMB_WIDTH_DP);
            // The divisor is clamped to 1, so a page that reports zero width cannot divide by
            // zero.
            int height = width * pdfiumCore.getPageHeightPoint(pdfDocument, page)
                    / Math.max(1, pdfiumCore.getPageWidthPoint(pdfDocument, page));
            // RGB_565 has no alpha and uses 2 bytes per pixel. The bitmap height is clamped to at
            // least 1, because createBitmap rejects a zero size.
            bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.RGB_565);
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, page, 0, 0, width, height);
            cache.put(key, bitmap);
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    static class PreviewViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView pageText;

        PreviewViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_preview_page);
            pageText = view.findViewById(R.id.tv_preview_page);
        }
    }

    public interface PreviewPageListener {
        void onPageSelected(int page);
    }
}
