/*
 * Binds table-of-contents entries to rows of item_pdf_catalogue in a RecyclerView. Each row shows
 * the entry's title and its page number counting from 1, and a tap passes that entry to the
 * listener set through setItemListener.
 */
package com.lornerix.mydownloader.catalogue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornerix.mydownloader.R;

import java.util.List;

/**
 * Rows of a PDF's table of contents; tapping a row hands its entry to the CatalogueItemListener.
 */
public class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.CatalogueViewHolder> {

    private final Context context;
    private final List<CatalogueEntry> items;
    /**
     * May stay null, and taps are then ignored.
     */
    private CatalogueItemListener itemListener;

    public CatalogueAdapter(Context context, List<CatalogueEntry> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemListener(CatalogueItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public CatalogueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pdf_catalogue, parent, false);
        return new CatalogueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CatalogueViewHolder holder, int position) {
        // The click listener captures this entry, so each bind replaces the recycled row's
        // listener with one for its current entry.
        final CatalogueEntry entry = items.get(position);
        holder.titleText.setText(entry.getTitle());
        // Pages are shown counting from 1.
        holder.pageText.setText(String.valueOf(entry.getPageNum() + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (itemListener != null) {
                    itemListener.onCatalogueSelected(entry);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up both text views once per row rather than on every bind.
     */
    static class CatalogueViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView pageText;

        CatalogueViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_catalogue_title);
            pageText = view.findViewById(R.id.tv_catalogue_page);
        }
    }

    public interface CatalogueItemListener {
        void onCatalogueSelected(CatalogueEntry cat);
    }
}
