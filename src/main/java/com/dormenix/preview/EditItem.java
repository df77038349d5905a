package com.dormenix.preview;

/**
 * A piece of a page that the user marked in the edit menu.
 */
public class EditItem {
}
