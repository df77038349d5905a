// Stand-in for MuPDF's Cookie (com.artifex.mupdf.fitz): the render progress/abort handle, holding nothing native here.
package com.artifex.mupdf.fitz;

public class Cookie {

    public void destroy() {
    }
}
