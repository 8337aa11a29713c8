// Stand-in for the PDF viewer's error listener (the real viewer needs native pdfium).
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
