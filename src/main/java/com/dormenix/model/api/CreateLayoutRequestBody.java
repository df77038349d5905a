/*
 * Request body for creating a layout, with type, version, page list and an OCR flag.
 */
package com.dormenix.model.api;

import java.util.ArrayList;
import java.util.List;

public class CreateLayoutRequestBody {
    String type;
    int version;
    /**
     * The fields are package-private, and no shown method fills this list, so it stays empty
     * unless code in this package adds to it.
     */
    List<Integer> pages = new ArrayList<>();
    boolean enable_ocr = false;

    public CreateLayoutRequestBody(String type, int version, boolean enable_ocr) {
        this.type = type;
        this.version = version;
        this.enable_ocr = enable_ocr;
    }

    /**
     * Leaves type null, version 0 and enable_ocr false.
     */
    public CreateLayoutRequestBody() {
    }
}
