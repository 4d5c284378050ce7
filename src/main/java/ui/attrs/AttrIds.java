/*
 * Five public arrays of attribute ids, grouped by kind, with no methods. Callers read the arrays
 * directly.
 */
package ui.attrs;

/** Attribute id arrays used for styled-attribute lookups. */
public abstract class AttrIds {

    public static final int[] colorAttrs = {
        16843173, 16843551, 16844359, 2130968624, 2130969204,
    };

    public static final int[] dimensionAttrs = {
        2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103,
    };

    public static final int[] layoutAttrs = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969095, 2130969104, 2130969105,
        2130969106, 2130969823,
    };

    public static final int[] textAttrs = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
        16844048, 16844049, 16844050, 16844051,
    };

    /**
     * Its first id also appears first in colorAttrs, so that attribute belongs to two groups.
     */
    public static final int[] iconAttrs = {
        16843173, 16844052,
    };
}
