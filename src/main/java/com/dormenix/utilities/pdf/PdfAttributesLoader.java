package com.dormenix.utilities.pdf;

import com.dormenix.model.PDFAttributes;
import com.dormenix.pdf2html.Pdf2htmlEXUtil;

import java.util.List;

public class PdfAttributesLoader {
    private PdfAttributesLoader() {
    }

    /**
     * Reads the attributes of a PDF file; null when it is no PDF or the password doesn't open it.
     *
     * @param pageRange the pages searched for ids, "first-last" from 1; empty for the first page
     */
    public static PDFAttributes loadAttributes(String filePath, String userPassword, String ownerPassword, String pageRange) {
        if (!Pdf2htmlEXUtil.validatePDF(filePath)) {
            return null;
        }
        if (Pdf2htmlEXUtil.needsPassword(filePath) && !Pdf2htmlEXUtil.authenticatePassword(filePath, userPassword, ownerPassword)) {
            return null;
        }
        PDFAttributes attributes = new PDFAttributes();
        attributes.pageCount = Pdf2htmlEXUtil.getNumPages(filePath, userPassword, ownerPassword);
        attributes.fingerprint = Pdf2htmlEXUtil.getFileFingerprint(filePath, userPassword, ownerPassword);
        int first = 1;
        int last = 1;
        if (pageRange != null && !pageRange.isEmpty()) {
            String[] bounds = pageRange.split("-");
            first = Integer.parseInt(bounds[0].trim());
            last = bounds.length > 1 ? Integer.parseInt(bounds[1].trim()) : first;
        }
        last = Math.min(last, attributes.pageCount);
        List<String> identifiers = Pdf2htmlEXUtil.matchedAllIdentifiersInFile(filePath, first, last, userPassword, ownerPassword);
        if (identifiers != null) {
            attributes.identifiers.addAll(identifiers);
        }
        return attributes;
    }
}
