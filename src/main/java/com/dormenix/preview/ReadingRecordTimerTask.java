/*
 * Each run, when the fragment has a reading record, saves a partial end for it through
 * recordPresenter.saveRecordEnd with false. The end carries the record id, the current time, a
 * mode string chosen by viewMode, the current page, and the offset ratio as text.
 */
package com.dormenix.preview;

import account.DialogKeys;
import com.dormenix.database.readingrecords.ReadingRecordPartialEnd;
import com.dormenix.model.api.AIChatBlobExistenceRequestBody;

import java.util.TimerTask;

class ReadingRecordTimerTask extends TimerTask {
    final PDFPreviewFragment pdfPreviewFragment;

    ReadingRecordTimerTask(PDFPreviewFragment pdfPreviewFragment) {
        this.pdfPreviewFragment = pdfPreviewFragment;
    }

    @Override
    public void run() {
        if (pdfPreviewFragment.readingRecord != null) {
            // viewMode 1 selects one decoded mode string; every other mode selects the other.
            int readMode = pdfPreviewFragment.viewMode == 1 ? 1 : 0;
            ReadingRecordPartialEnd end = new ReadingRecordPartialEnd(pdfPreviewFragment.readingRecord._id, System.currentTimeMillis(), readMode == 1 ? AIChatBlobExistenceRequestBody.decodeText("") : DialogKeys.decodeValue(""),
                    pdfPreviewFragment.currentPage, String.valueOf(pdfPreviewFragment.pageOffsetRatio));
            pdfPreviewFragment.recordPresenter.saveRecordEnd(end, false);
        }
    }
}
