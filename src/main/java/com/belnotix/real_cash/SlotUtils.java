/*
 * Holds mutable static int codes for slot symbols, 1 through 5, with BAR left at the default 0.
 */
package com.belnotix.real_cash;

public class SlotUtils {

    public static int SEVEN = 1;
    public static int ORANGE = 2;
    public static int LEMON = 3;
    public static int TRIPLE = 4;
    public static int WATERMELON = 5;
    public static int BAR;


}
