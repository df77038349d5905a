package com.dormenix.preview;

public interface PdfPreviewCallback {
    void onPdfPreviewAttached(PDFPreviewFragment fragment);
}
