/*
 * Shared BigDecimal constants built from ints, so each one has scale 0.
 */
package com.dalrofen.www.app.constant;

import java.math.BigDecimal;

public class DecimalConstants {
    /**
     * Scale matters: equals() also compares scale, so new BigDecimal("0.00") is not equal to ZERO,
     * while compareTo() returns 0 for it.
     */
    public static final BigDecimal ZERO = new BigDecimal(0);
    public static final BigDecimal ONE = new BigDecimal(1);
    public static final BigDecimal TEN = new BigDecimal(10);
    public static final BigDecimal TWELVE = new BigDecimal(12);
    public static final BigDecimal HUNDRED = new BigDecimal(100);
    public static final BigDecimal THREE_HUNDRED_SIXTY = new BigDecimal(360);
    public static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);
    public static final BigDecimal ONE_MILLION = new BigDecimal(1000000);
}
