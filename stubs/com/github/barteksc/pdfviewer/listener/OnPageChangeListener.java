// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.listener.OnPageChangeListener),
// not served by the registries this project reaches.
package com.github.barteksc.pdfviewer.listener;

/** Told whenever the shown page changes; page is an index starting from 0. */
public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
