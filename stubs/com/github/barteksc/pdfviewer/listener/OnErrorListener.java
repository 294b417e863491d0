// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry serves: written from the
// app's callers.
package com.github.barteksc.pdfviewer.listener;

/** Told when a document cannot be opened or rendered. */
public interface OnErrorListener {
    void onError(Throwable t);
}
