// Stand-in for the PDF viewer's draw listener (the real viewer needs native pdfium); the stand-in draws nothing, so never calls it.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
