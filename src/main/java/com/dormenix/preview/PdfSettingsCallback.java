/*
 * Receives changes made in the PDF settings panel, such as font size, family, theme, page mode and
 * zoom, plus close requests.
 */
package com.dormenix.preview;

public interface PdfSettingsCallback {



    void applyReaderFontSize(int sizeValue);

    void applyFontFamily(String selectedFont);

    void applyThemeName(String themeName);

    void onReflowTabReselected();



    void onPageModeSelected(int pdfText, boolean active);

    void onZoomChanged(int lineSpacingLevel);

    void applyPdfFontSize(int fontSizeLevel);

    void closeSettingsPanel();
}
