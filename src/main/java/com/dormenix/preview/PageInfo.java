package com.dormenix.preview;

/**
 * One page of the document that a PageAdapter lists.
 */
public class PageInfo {
}
