package com.dormenix.preview;

public interface PdfSettingsCallback {



    void applyReaderFontSize(int sizeValue);

    void applyFontFamily(String selectedFont);

    void applyThemeName(String themeName);

    void resetFontSettings();



    void setFontStyle(int pdfText, boolean active);

    void setLineSpacing(int lineSpacingLevel);

    void applyPdfFontSize(int fontSizeLevel);

    void closeSettingsPanel();
}
