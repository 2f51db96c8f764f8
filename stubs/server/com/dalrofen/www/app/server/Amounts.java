/*
 * Part of the stand-in for the app's API server (see ApiServer). Money and calendar sums the
 * stand-in needs to answer like a trading server: amounts in words, display formats, the
 * adjustment days of a maturity date (non-working days until the next working day) and the
 * discount of a bill.
 */
package com.dalrofen.www.app.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Locale;
import java.util.Set;

final class Amounts {

    private static final char[] DIGITS = "零壹贰叁肆伍陆柒捌玖".toCharArray();
    private static final String[] SMALL = {"", "拾", "佰", "仟"};
    private static final String[] BIG = {"", "万", "亿", "万"};
    static final BigDecimal HUNDRED_THOUSAND = new BigDecimal("100000");
    private static final BigDecimal DAYS_PER_YEAR = new BigDecimal("360");
    private static final BigDecimal HUNDRED = new BigDecimal("100");

    private Amounts() {
    }

    /** "1234.5" gives "1,234.50". */
    static String grouped(BigDecimal value) {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return format.format(value.setScale(2, RoundingMode.HALF_UP));
    }

    /** "1000000" gives "1000000.00". */
    static String plain(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The amount in words as written on a draft: 1000000 gives "壹佰万元整". */
    static String inWords(BigDecimal amount) {
        BigDecimal value = amount.setScale(2, RoundingMode.HALF_UP);
        long yuan = value.longValue();
        int cents = value.subtract(BigDecimal.valueOf(yuan)).movePointRight(2).intValue();
        StringBuilder sb = new StringBuilder();
        if (yuan > 0) {
            String s = Long.toString(yuan);
            int len = s.length();
            boolean pendingZero = false;
            for (int i = 0; i < len; i++) {
                int d = s.charAt(i) - '0';
                int pos = len - 1 - i;
                int inGroup = pos % 4;
                int group = pos / 4;
                if (d == 0) {
                    pendingZero = true;
                } else {
                    if (pendingZero && sb.length() > 0) {
                        sb.append('零');
                    }
                    pendingZero = false;
                    sb.append(DIGITS[d]).append(SMALL[inGroup]);
                }
                if (inGroup == 0 && group > 0) {
                    boolean any = false;
                    for (int k = Math.max(0, i - 3); k <= i; k++) {
                        if (s.charAt(k) != '0') {
                            any = true;
                            break;
                        }
                    }
                    if (any) {
                        sb.append(BIG[group % BIG.length]);
                    }
                }
            }
            sb.append('元');
        }
        if (cents == 0) {
            if (yuan == 0) {
                sb.append("零元");
            }
            sb.append('整');
        } else {
            int jiao = cents / 10;
            int fen = cents % 10;
            if (jiao > 0) {
                sb.append(DIGITS[jiao]).append('角');
            } else if (yuan > 0) {
                sb.append('零');
            }
            if (fen > 0) {
                sb.append(DIGITS[fen]).append('分');
            } else {
                sb.append('整');
            }
        }
        return sb.toString();
    }

    /**
     * Non-working days from {@code date} on until the next working day: 0 on a working day, 2 on a
     * Saturday before a normal week. Holidays and weekend working days come from the seed.
     */
    static int adjustDays(LocalDate date, Set<String> holidays, Set<String> weekendWorkdays) {
        int days = 0;
        LocalDate d = date;
        while (!isWorkday(d, holidays, weekendWorkdays) && days < 60) {
            days++;
            d = d.plusDays(1);
        }
        return days;
    }

    static boolean isWorkday(LocalDate d, Set<String> holidays, Set<String> weekendWorkdays) {
        String key = d.toString();
        if (weekendWorkdays.contains(key)) {
            return true;
        }
        if (holidays.contains(key)) {
            return false;
        }
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    /** Interest of {@code money} at {@code annualRatePercent} for {@code days} (360-day year). */
    static BigDecimal interest(BigDecimal money, BigDecimal annualRatePercent, int days) {
        return money.multiply(annualRatePercent)
                .multiply(BigDecimal.valueOf(days))
                .divide(HUNDRED.multiply(DAYS_PER_YEAR), 2, RoundingMode.HALF_UP);
    }

    /** Fee of {@code money} at {@code feePer100k} yuan per 100,000 yuan of face value. */
    static BigDecimal fee(BigDecimal money, BigDecimal feePer100k) {
        return money.multiply(feePer100k).divide(HUNDRED_THOUSAND, 2, RoundingMode.HALF_UP);
    }
}
