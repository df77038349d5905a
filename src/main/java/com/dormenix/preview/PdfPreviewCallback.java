/*
 * Declares one callback through which an implementer receives a PDFPreviewFragment instance.
 */
package com.dormenix.preview;

public interface PdfPreviewCallback {
    void injectPDFPreviewFragment(PDFPreviewFragment fragment);
}
