package com.dormenix.preview;

public interface PdfPreviewComponent {
    void inject(PDFPreviewActivity pdfPreviewActivity);

    void injectPDFPreviewFragment(PDFPreviewFragment pdfPreviewFragment);
}
