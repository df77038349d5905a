package com.dormenix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What a PDF file tells of itself: its pages, its fingerprint and the DOI or arXiv ids found in it.
 */
public class PDFAttributes {
    public int pageCount;
    public String fingerprint;
    public List<String> identifiers = new ArrayList<>();

    public static String message(String s) {
        return s;
    }
}
