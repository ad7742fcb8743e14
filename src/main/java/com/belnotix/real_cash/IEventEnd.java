/*
 * Callback for a finished reel: the stopped symbol and the roll count.
 */
package com.belnotix.real_cash;

public interface IEventEnd {
    void eventEnd(int value, int total_value);
}
