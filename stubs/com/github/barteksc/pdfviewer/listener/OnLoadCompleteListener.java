// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener),
// not served by the registries this project reaches.
package com.github.barteksc.pdfviewer.listener;

/** Told once the document has been opened, before its first page is shown. */
public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
