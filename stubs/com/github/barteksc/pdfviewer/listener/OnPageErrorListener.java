// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.listener.OnPageErrorListener),
// not served by the registries this project reaches.
package com.github.barteksc.pdfviewer.listener;

/** Told when one page of an opened document can't be rendered. */
public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
