/*
 * Plain holder for a title, a page count and three display flags. The constructor copies each
 * argument into its package-private field.
 */
package com.dormenix.fragment;

public class ViewConfig {
    public ViewConfig(String title,int pageCount,boolean showHeader,boolean showFooter, boolean expanded){
        this.pageCount = pageCount;
        this.title = title;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.expanded = expanded;
    }
    int pageCount;
    String title;
    boolean showHeader;
    boolean showFooter;
    boolean expanded;
}
