// Stand-in for MPAndroidChart 3.0.3: ready-made colour lists.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /** Green, yellow, red, blue of the material palette. */
    public static final int[] MATERIAL_COLORS = {0xFF2ECC71, 0xFFF1C40F, 0xFFE74C3C, 0xFF3498DB};
}
