// Stand-in for the pdf2htmlEX viewer page and script that PDFWidget loads (not shipped): a blank page of
// A4 proportions per page of the document, which reports loading, scrolling and taps through the bridge and
// answers the widget's commands; text, layout, translation and highlights are not drawn, so it selects no
// text and the paragraph it hands to a summary request is empty.
package com.dormenix.pdf2html;

final class ViewerPage {
    private ViewerPage() {
    }

    static String build(String bridge, String configJson) {
        return "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'>"
                + "<style>body{margin:0;background:#888}.page{background:#fff;margin:0 auto 8px;width:100%;height:141.4vw}</style>"
                + "</head><body><div id='pages'></div><script>\n"
                + "var B=window." + bridge + ",C=" + configJson + ",zoom=1,last=-1;\n"
                + "function h(){return document.querySelector('.page').offsetHeight+8;}\n"
                + "function report(user){var y=window.scrollY,p=Math.floor(y/h());"
                + "var v=Math.min(C.pageCount-1,Math.floor((y+innerHeight/2)/h()));"
                + "B.onPageScroll(p,p*h()-y,h(),v,user);B.updateLastReadingPosition(p,p*h()-y);}\n"
                + "function scrollToPage(p,pct){window.scrollTo(0,p*h()+pct*h());report(false);}\n"
                + "function zoomToRegion(p,l,t,w,hh){scrollToPage(p,0);}\n"
                + "function zoomBy(s){zoom*=s;document.body.style.zoom=zoom;}\n"
                + "function loadCatalog(){for(var i=1;i<=C.pageCount;i++)B.onCatalogLoaded(i,'[]');}\n"
                + "function setFontScale(s){}function setFontFamily(f){}function enableTranslate(e){}"
                + "function changeTargetLanguage(l,r){}function removeSelectedStyle(){}function locateElement(p,id){scrollToPage(p-1,0);}"
                + "function locateHighlightMark(p,id){scrollToPage(p,0);}function restoreLastLocation(){}function bindHighlight(id,d){}"
                + "function clearLocate(){}function autoRemoveSelectMark(){}function showOrigin(){}function drawNotes(n){}\n"
                + "function requestSummary(){B.onSummaryRequested('','');}\n"
                + "var root=document.getElementById('pages');"
                + "for(var i=0;i<C.pageCount;i++){var d=document.createElement('div');d.className='page';root.appendChild(d);}\n"
                + "window.onscroll=function(){report(true);};document.onclick=function(){B.onPageClick();};\n"
                + "window.onload=function(){for(var i=0;i<C.pageCount;i++)B.onPageLoaded(i);B.onVisiblePageLoaded();"
                + "window.scrollTo(0,C.pageIndex*h()-C.pageOffset);report(false);};\n"
                + "</script></body></html>";
    }
}
