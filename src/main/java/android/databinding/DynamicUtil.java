/*
 * Turns a possibly null Boolean into a primitive, with null giving false.
 */
package android.databinding;

/**
 * Unboxing helpers that binding classes call so that a null value reads as false.
 */
public class DynamicUtil {
    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
