package com.dormenix.readingtags;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A category of the tag tree; two nodes of the same type and name are the same category.
 */
public class CategoryNode extends TreeNode implements Parcelable {
    public static final int TYPE_CATEGORY = 1;
    public static final Creator<CategoryNode> CREATOR = new CategoryNodeCreator();

    private final List<TreeNode> children = new ArrayList<>();
    public String type;
    public String name;
    public String displayName;
    public int itemCount;

    public CategoryNode() {
        super(TYPE_CATEGORY);
    }

    CategoryNode(Parcel in) {
        this();
        type = in.readString();
        name = in.readString();
        displayName = in.readString();
        itemCount = in.readInt();
    }

    public void addChildren(TreeNode child) {
        children.add(child);
    }

    @Override
    public List<TreeNode> getChildren() {
        return children;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CategoryNode)) {
            return false;
        }
        CategoryNode other = (CategoryNode) o;
        return Objects.equals(type, other.type) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeInt(itemCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
