package com.dormenix.utilities;

import android.icu.text.Collator;

import com.dormenix.readingtags.CategoryNode;
import com.dormenix.readingtags.TreeNode;

import java.util.Comparator;
import java.util.Locale;

public class CategoryNameComparator implements Comparator<TreeNode> {
    private final Collator collator;

    public CategoryNameComparator(){
        collator = Collator.getInstance(Locale.getDefault());
    }

    @Override
    public int compare(TreeNode o1, TreeNode o2) {
        String leftOne = (o1 instanceof CategoryNode) ? ((CategoryNode)o1).displayName : null;
        String leftTwo = (o2 instanceof CategoryNode) ? ((CategoryNode)o2).displayName : null;
        if (StringHelper.isNullOrEmpty(leftOne) || StringHelper.isNullOrEmpty(leftTwo))
            return 0;
        collator.setStrength(Collator.TERTIARY);
        return collator.compare(leftOne, leftTwo);

    }

    // XOR-decodes from the end, alternating between two keys
    public static String decodeString(Object o){
        String keyString = (String) o;
        char[] chars = keyString.toCharArray();
        for (int i = chars.length - 1; i >= 0; i--) {
            chars[i] ^= 0x5a;
            if (i - 1 < 0){
                break;
            }
            chars[i-1] ^= 0x60;
            i--;
        }
        return new String(chars);
    }

    public static String decode(Object s) {
        return decodeString(s);
    }
}
