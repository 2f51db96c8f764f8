package com.dalrofen.www.app.util;

import com.dalrofen.www.app.constant.DecimalConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and the discount calculator's arithmetic. Amounts are text in yuan unless a parameter
 * says 万 (ten thousand yuan). The calculator quotes an annual rate in % and a monthly rate in ‰
 * (monthly ‰ = annual % × 10 / 12), and charges interest on a 360-day year:
 * interest = face × annual rate × days / 360, plus the fee per 10万 of face value.
 */
public class MoneyUtil {

    /**
     * Rates keep four decimals, so a rate converted there and back comes out as it went in.
     */
    private static final int RATE_SCALE = 4;

    /**
     * Null for null, empty or non-numeric text; thousands separators are ignored, so "1,234.5"
     * reads as 1234.5.
     */
    public static BigDecimal parseDecimal(String text) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        String plain = text.replace(",", "").trim();
        if (plain.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(plain);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * True from 10,000 yuan on, the amounts shown in 万.
     */
    public static boolean isAtLeastMinimum(String yuan) {
        BigDecimal value = parseDecimal(yuan);
        return value != null && value.compareTo(DecimalConstants.TEN_THOUSAND) >= 0;
    }

    /**
     * From 10,000 yuan on the amount in 万, below that in yuan, with two decimals and thousands
     * separators; trimZeros drops trailing zeros, e.g. 1,500,000 gives "150" (trimmed) or
     * "150.00". "" for text that is no number.
     */
    public static String formatAmount(String yuan, boolean trimZeros) {
        BigDecimal value = parseDecimal(yuan);
        if (value == null) {
            return "";
        }
        if (value.compareTo(DecimalConstants.TEN_THOUSAND) >= 0) {
            value = value.divide(DecimalConstants.TEN_THOUSAND);
        }
        value = value.setScale(2, RoundingMode.HALF_UP);
        return formatWithCommas((trimZeros ? value.stripTrailingZeros() : value).toPlainString());
    }

    /**
     * Whether the amount is shown in 万: always for an amount given in 万 (inWan), from 10,000
     * yuan on otherwise.
     */
    public static boolean isWanUnit(String amount, boolean inWan) {
        return inWan ? parseDecimal(amount) != null : isAtLeastMinimum(amount);
    }

    /**
     * The short form of formatAmount (trailing zeros dropped) for an amount in yuan, or in 万 when
     * inWan.
     */
    public static String formatWan(String amount, boolean inWan) {
        BigDecimal yuan = toYuan(amount, inWan);
        return yuan == null ? "" : formatAmount(yuan.toPlainString(), true);
    }

    /**
     * The amount in yuan with two decimals and thousands separators, e.g. "1,500,000.00"; inWan
     * when it is given in 万.
     */
    public static String formatYuan(String amount, boolean inWan) {
        BigDecimal yuan = toYuan(amount, inWan);
        return yuan == null ? "" : formatWithCommas(yuan.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /**
     * Interest plus fees in yuan for a face value in 万, an annual rate in %, a term in days and a
     * fee per 10万, e.g. 100万 at 3.6% for 180 days plus 10 per 10万 gives "18,100.00". An empty
     * rate or fee counts as 0.
     */
    public static String computeTotal(String faceWan, String annualRate, String days, String feePer100k) {
        BigDecimal face = valueOrZero(faceWan);
        BigDecimal faceYuan = face.multiply(DecimalConstants.TEN_THOUSAND);
        BigDecimal interest = faceYuan.multiply(valueOrZero(annualRate)).multiply(valueOrZero(days))
                .divide(DecimalConstants.HUNDRED.multiply(DecimalConstants.THREE_HUNDRED_SIXTY), 10, RoundingMode.HALF_UP);
        BigDecimal fee = face.multiply(valueOrZero(feePer100k)).divide(DecimalConstants.TEN, 10, RoundingMode.HALF_UP);
        return toMoneyText(interest.add(fee));
    }

    /**
     * What the total costs per 10万 of face value (face in 万), e.g. 18,100 on 100万 gives
     * "1,810.00". "0.00" without a face value.
     */
    public static String computeRatio(String faceWan, String total) {
        BigDecimal face = valueOrZero(faceWan);
        if (face.signum() == 0) {
            return toMoneyText(DecimalConstants.ZERO);
        }
        return toMoneyText(valueOrZero(total).multiply(DecimalConstants.TEN).divide(face, 10, RoundingMode.HALF_UP));
    }

    /**
     * The amount paid out: face value (in 万) in yuan less the total, e.g. 100万 less 18,100 gives
     * "981,900.00".
     */
    public static String computeDifference(String faceWan, String total) {
        return toMoneyText(valueOrZero(faceWan).multiply(DecimalConstants.TEN_THOUSAND).subtract(valueOrZero(total)));
    }

    /**
     * The annual rate in % that the total (in yuan) comes to on a face value in 万 over days, on a
     * 360-day year, e.g. 18,100 on 100万 for 180 days gives "3.62". "0" without a face value or
     * days.
     */
    public static String computeQuotient(String faceWan, String total, String days) {
        BigDecimal divisor = valueOrZero(faceWan).multiply(DecimalConstants.TEN_THOUSAND).multiply(valueOrZero(days));
        if (divisor.signum() == 0) {
            return "0";
        }
        BigDecimal rate = valueOrZero(total).multiply(DecimalConstants.THREE_HUNDRED_SIXTY).multiply(DecimalConstants.HUNDRED)
                .divide(divisor, RATE_SCALE, RoundingMode.HALF_UP);
        return toRateText(rate);
    }

    /**
     * An annual rate in % as the monthly rate in ‰, e.g. "3.6" gives "3".
     */
    public static String toPlainUnit(String annualRate) {
        return toDisplayUnit(annualRate);
    }

    /**
     * An annual rate in % as the monthly rate in ‰, e.g. "3.5" gives "2.9167". "" for no number.
     */
    public static String toDisplayUnit(String annualRate) {
        BigDecimal rate = parseDecimal(annualRate);
        if (rate == null) {
            return "";
        }
        return toRateText(rate.multiply(DecimalConstants.TEN).divide(DecimalConstants.TWELVE, RATE_SCALE, RoundingMode.HALF_UP));
    }

    /**
     * A monthly rate in ‰ as the annual rate in %, e.g. "2.9167" gives "3.5". "" for no number.
     */
    public static String convertToUnit(String monthlyRate) {
        BigDecimal rate = parseDecimal(monthlyRate);
        if (rate == null) {
            return "";
        }
        return toRateText(rate.multiply(DecimalConstants.TWELVE).divide(DecimalConstants.TEN, RATE_SCALE, RoundingMode.HALF_UP));
    }

    /**
     * Thousands separators in the integer part, the decimals as given, e.g. "1000000.5" gives
     * "1,000,000.5". "" for text that is no number.
     */
    public static String formatWithCommas(String number) {
        BigDecimal value = parseDecimal(number);
        if (value == null) {
            return "";
        }
        String plain = value.toPlainString();
        String sign = plain.startsWith("-") ? "-" : "";
        if (!sign.isEmpty()) {
            plain = plain.substring(1);
        }
        int dot = plain.indexOf('.');
        String integer = dot < 0 ? plain : plain.substring(0, dot);
        String fraction = dot < 0 ? "" : plain.substring(dot);
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            if (i > 0 && (integer.length() - i) % 3 == 0) {
                grouped.append(',');
            }
            grouped.append(integer.charAt(i));
        }
        return sign + grouped + fraction;
    }

    private static BigDecimal toYuan(String amount, boolean inWan) {
        BigDecimal value = parseDecimal(amount);
        if (value == null) {
            return null;
        }
        return inWan ? value.multiply(DecimalConstants.TEN_THOUSAND) : value;
    }

    private static BigDecimal valueOrZero(String text) {
        BigDecimal value = parseDecimal(text);
        return value == null ? DecimalConstants.ZERO : value;
    }

    private static String toMoneyText(BigDecimal value) {
        return formatWithCommas(value.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    private static String toRateText(BigDecimal rate) {
        return rate.signum() == 0 ? "0" : rate.stripTrailingZeros().toPlainString();
    }
}
