/*
 * Holds one numeric ad placement identifier as a compile-time constant.
 */
package com.belnotix.real_cash;

public interface PlacementId {
    public static final long YOUR_PLACEMENT_ID = 1619572821065L;
}
