/*
 * Holds one fixed array of five int values for shared read access.
 */
package app.ui;

public final class ThemeAttrs {
    public static final int[] attrIds = {2130968668, 2130968669, 2130968688, 2130969283, 2130969286};
}
