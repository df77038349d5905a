/*
 * View contract for the PDF preview: shows and hides progress and displays a document's
 * attributes.
 */
package com.dormenix.preview;

import com.dormenix.base.BaseView;
import com.dormenix.model.PDFAttributes;

interface PdfPreviewView extends BaseView<ReadingActionListener> {

    void showProgress();

    void hideProgress();

    void showAttributes(PDFAttributes attributes);

}
