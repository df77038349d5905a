/*
 * Receives a just-named NewTagNode and its visible-list index.
 */
package com.dormenix.readingtags;

public interface NewChildListener {
    void onNewChildAdded(NewTagNode newChild, int index);
}
