package com.dormenix.pdf2html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PDFWidgetTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A PDF with the given number of blank pages; the trailer names an /Encrypt dictionary if asked. */
    public static File writePdf(File file, int pages, boolean encrypted) throws IOException {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [");
        for (int i = 0; i < pages; i++) pdf.append(3 + i).append(" 0 R ");
        pdf.append("] /Count ").append(pages).append(" >> endobj\n");
        for (int i = 0; i < pages; i++) {
            pdf.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >> endobj\n");
        }
        pdf.append("trailer << /Root 1 0 R").append(encrypted ? " /Encrypt 9 0 R" : "").append(" >>\n%%EOF\n");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
        }
        return file;
    }

    private PDFWidget open(File file, String mode) {
        PDFWidget widget = new PDFWidget(RuntimeEnvironment.getApplication());
        boolean opened = widget.initPDFWidget(file.getAbsolutePath(), "", mode, false, 0, 0, 1, 0, 100,
                ReflowEngineType.Default, new HashMap<>(), 0);
        return opened ? widget : null;
    }

    @Test
    public void opensAPdfAndPassesOnWhereTheViewerIs() throws IOException {
        PDFWidget widget = open(writePdf(folder.newFile("paper.pdf"), 3, false), PDFWidget.MODE_ORIGIN);

        assertEquals(3, widget.getPageCount());
        assertEquals("file://" + folder.getRoot().getAbsolutePath(), shadowOf(widget).getLastLoadDataWithBaseURL().baseUrl);
        List<String> heard = new ArrayList<>();
        widget.setOnScrollListener(new PDFWidget.OnScrollListener() {
            public void updateLastReadingPosition(int page, int offset) { heard.add("last " + page + " " + offset); }
            public void onPageScroll(int page, int offset, int pageHeight, int pageCount, boolean user) { heard.add("scroll " + page + " " + offset + " " + user); }
            public void onPageClick() { heard.add("click"); }
            public void onScrollStateChanged(int newState) { heard.add("state " + newState); }
        });
        PDFWidget.Bridge bridge = (PDFWidget.Bridge) shadowOf(widget).getJavascriptInterface(PDFWidget.BRIDGE_NAME);
        bridge.onPageScroll(2, -40, 1000, 2, true);
        bridge.onPageClick();
        assertEquals(List.of("scroll 2 -40 true", "click"), heard);

        widget.scrollToPagePercent(1, 0.5f);
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:scrollToPage(1, 0.500000);", shadowOf(widget).getLastLoadedUrl());
    }

    @Test
    public void refusesWhatIsNoPdfAndALockedPdf() throws IOException {
        File text = folder.newFile("notes.pdf");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("just text".getBytes(StandardCharsets.US_ASCII));
        }
        assertEquals(null, open(text, PDFWidget.MODE_ORIGIN));
        assertEquals(null, open(writePdf(folder.newFile("locked.pdf"), 2, true), PDFWidget.MODE_ORIGIN));
        assertEquals(null, open(new File(folder.getRoot(), "gone.pdf"), PDFWidget.MODE_REFLOW));
    }

    @Test
    public void theOutlineIsCompleteOnceEveryPageWasScanned() throws IOException {
        File file = writePdf(folder.newFile("outline.pdf"), 2, false);
        PDFWidget widget = open(file, PDFWidget.MODE_REFLOW);
        String key = file.getAbsolutePath();
        PDFWidget.Bridge bridge = (PDFWidget.Bridge) shadowOf(widget).getJavascriptInterface(PDFWidget.BRIDGE_NAME);

        CatalogUtils.get().dispatchCatalogueLoad(key, PDFWidget.MODE_REFLOW);
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:loadCatalog();", shadowOf(widget).getLastLoadedUrl());
        bridge.onCatalogLoaded(1, "[{\"level\":1,\"text\":\"Introduction\",\"id\":\"h1\"}]");
        assertFalse(CatalogUtils.get().checkCatalogueLoadComplete(key, PDFWidget.MODE_REFLOW));
        bridge.onCatalogLoaded(2, "[]");

        assertTrue(CatalogUtils.get().checkCatalogueLoadComplete(key, PDFWidget.MODE_REFLOW));
        CatalogModel model = CatalogUtils.get().fetchCatalogModel(null, key, PDFWidget.MODE_REFLOW);
        assertEquals(1, model.catalogs.size());
        assertEquals("Introduction", model.catalogs.get("1").headings.get(0).text);
        assertFalse(CatalogUtils.get().checkCatalogueLoadComplete(key, PDFWidget.MODE_ORIGIN));
    }
}
