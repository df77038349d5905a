/*
 * This immutable UI state carries either a list refresh or the result of one category operation. A
 * null type means nodes holds the list to show. Otherwise type names the operation, and category,
 * parentNode, position and success describe its outcome.
 */
package com.dormenix.readingtags;

import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.model.api.AISummaryResponse;
import com.dormenix.service.transfer.TaskBase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public class ReadingTagsUiState {
    public final List<TreeNode> nodes;
    
    public final String type;
    public final ReadingDataCategory category;
    public final TreeNode parentNode;
    /**
     * With -1 the dialog does not replace any row.
     */
    public final int position;
    public final boolean success;

    public ReadingTagsUiState(List<TreeNode> nodes, String type, ReadingDataCategory category, TreeNode parentNode, int position, boolean success) {
        this.nodes = nodes;
        this.type = type;
        this.category = category;
        this.parentNode = parentNode;
        this.position = position;
        this.success = success;
    }

    /**
     * The operation type strings are decoded once, when the interface is first initialised.
     */
    public interface OpType {
        String INSERT = AISummaryResponse.decodeText("");
        String DELETE = TaskBase.decode("");
    }

    /**
     * With SOURCE retention the annotation is discarded at compile time. It only marks fields and
     * parameters in source and does nothing at runtime.
     */
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OP {}

    /**
     * The argument is returned unchanged.
     */
    public static String message(String s) {
        return s;
    }
}
