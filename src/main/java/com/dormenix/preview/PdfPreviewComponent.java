/*
 * Declares injection into a PDFPreviewActivity, for an implementation to fill its dependencies.
 */
package com.dormenix.preview;

public interface PdfPreviewComponent {
    void inject(PDFPreviewActivity pdfPreviewActivity);
}
