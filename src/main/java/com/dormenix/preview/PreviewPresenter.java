/*
 * Runs the preview screen's background work with RxJava and reports back to the PdfPreviewView.
 * onItemAction refreshes a ReadingData from the database in place, reusing the saved reading
 * position only when the cached version still matches. onExportRequested loads PDF attributes on
 * an I/O thread and shows them on the main thread. The presenter's disposables hold only the
 * item-refresh subscription, which each new call replaces.
 */
package com.dormenix.preview;

import com.dormenix.base.BasePresenter;
import com.dormenix.database.AppDatabase;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.model.PDFAttributes;
import com.dormenix.model.api.RegionLayout;
import com.dormenix.model.api.UserActivitiesResponse;
import com.dormenix.utilities.pdf.PdfAttributesLoader;
import com.dormenix.utilities.Model;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PreviewPresenter extends BasePresenter<PdfPreviewView> implements ReadingActionListener {
    private static final String tag = UserActivitiesResponse.decodeValue("");

    public PreviewPresenter(PdfPreviewView view, Model model) {
        super(view, model);
    }

    @Override
    public void onItemAction(ReadingData data, String action) {
        // Clearing first disposes any earlier refresh, so only the latest call's work keeps
        // running.
        disposables.clear();

        Disposable disposable =
            Observable.<Integer>create(e -> {
                ReadingData readingData = AppDatabase.Companion.getInstance().readingDataDao().getReadingDataById(data._id);
                // A missing row leaves the passed object untouched.
                if (readingData != null) {
                    data.title = readingData.title;
                    data.authors = readingData.authors;
                    // If the stored cacheVersion differs from the object's modifyTime,
                    // removePreviewPagePosition drops the saved position. If they match, progress,
                    // read point, offset, reflow font size and read mode are copied, and readState
                    // gets a decoded constant.
                    if (data.modifyTime != readingData.cacheVersion) {
                        data.removePreviewPagePosition();
                    } else {
                        data.cacheVersion = readingData.cacheVersion;
                        data.readProgress = readingData.readProgress;
                        data.readPoint = readingData.readPoint;
                        data.previewPageOffset = readingData.previewPageOffset;
                        data.previewReflowFontSize = readingData.previewReflowFontSize;
                        data.readMode = readingData.readMode;
                        data.readState = RegionLayout.xorDecode("");
                    }
                }
                // The source completes without emitting an item; the changes show only through the
                // mutated data object.
                e.onComplete();
            })
            .subscribeOn(model.subscribeScheduler())
            .observeOn(model.observeScheduler())
            .subscribe(urlResponse -> {
                view.hideProgress();
            }, error -> {
                view.showProgress();
            });

        disposables.add(disposable);
    }

    @Override
    public void onExportRequested(ReadingData data, String password, String pages, String imageFormat) {
        Observable.<PDFAttributes>create(e -> {
            PDFAttributes pp = PdfAttributesLoader.loadAttributes(data.filePath, password, pages, imageFormat);
            // A null result becomes an error, so it reaches the error consumer below, which prints
            // the stack trace and shows nothing.
            if (pp == null) {
                throw new Exception(RegionLayout.xorDecode(""));
            }
            e.onNext(pp);

            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attributes -> {
                    if (attributes == null) {
                        return;
                    }
                    view.showAttributes(attributes);
                }, e -> {
                    e.printStackTrace();
                });
    }

    @Override
    public void start() {

    }
}
