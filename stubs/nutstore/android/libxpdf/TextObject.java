// Stand-in for libxpdf's TextObject (nutstore.android.libxpdf): a piece of a page's text, as PdfPageView lists them.
package nutstore.android.libxpdf;

public class TextObject {
}
