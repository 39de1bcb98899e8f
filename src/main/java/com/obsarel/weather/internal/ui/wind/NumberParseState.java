/*
 * Mutable holder, so one scan can hand back both values together.
 */
package com.obsarel.weather.internal.ui.wind;

/**
 * Where SvgPathParser's scan of one number stopped, and whether the character there already
 * belongs to the next number.
 */
final class NumberParseState {
    boolean nextAtEnd;
    int end;
}
