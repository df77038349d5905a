/*
 * Parcelable creator that rebuilds a CategoryNode through its Parcel constructor and allocates
 * arrays of the requested size.
 */
package com.dormenix.readingtags;

import android.os.Parcel;
import android.os.Parcelable;

class CategoryNodeCreator implements Parcelable.Creator<CategoryNode> {
    @Override
    public CategoryNode createFromParcel(Parcel in) {
        return new CategoryNode(in);
    }

    @Override
    public CategoryNode[] newArray(int size) {
        return new CategoryNode[size];
    }
}
