// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle), not
// served by the registries this project reaches: a label at the viewer's right edge showing the
// current page number.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultScrollHandle extends RelativeLayout {

    private final TextView textView;

    public DefaultScrollHandle(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Puts the handle at the right edge of the viewer once its document is loaded. */
    public void setupLayout(PDFView pdfView) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        pdfView.addView(this, lp);
    }

    public void destroyLayout(PDFView pdfView) {
        pdfView.removeView(this);
    }

    /** page counts from 1, as the reader sees it. */
    public void setPageNum(int page) {
        textView.setText(String.valueOf(page));
    }
}
