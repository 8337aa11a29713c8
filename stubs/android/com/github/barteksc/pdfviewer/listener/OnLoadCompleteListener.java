// Stand-in for the PDF viewer's load listener (the real viewer needs native pdfium).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
