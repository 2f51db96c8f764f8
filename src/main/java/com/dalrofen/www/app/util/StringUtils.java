/*
 * Static string helpers: empty and blank checks, regex format checks for letters, digits, mobile
 * numbers and 18-character ID strings, phone masking, full-width to half-width conversion, HTML
 * cleanup and rendering, clipboard copy, and conversion of a decimal amount to uppercase Chinese
 * money text. Most helpers build on isEmpty, which treats null and zero length alike. toHtmlText
 * runs normalizeHtml before rendering, and copyToClipboard puts that rendered text on the
 * clipboard. toChineseAmount splits the number at the point, then walks the integer digits against
 * integerUnits and the fraction digits against fractionUnits.
 */
package com.dalrofen.www.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;

import com.dalrofen.www.app.constant.DecimalConstants;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Place names from the highest place down to 元; a number with n integer digits uses the last n
     * entries.
     */
    private static final char[] integerUnits = {'拾', '亿', '仟','佰','拾','万','仟','佰','拾','元'};
    /**
     * Units for the first and second digits after the point.
     */
    private static final char[] fractionUnits = {'角', '分'};
    /**
     * Uppercase numerals indexed by digit value.
     */
    private static final char[] digitChars = {'零','壹','贰','叁','肆','伍','陆','柒','捌', '玖'};

    /**
     * Appends in argument order; no arguments give an empty string, and StringBuffer appends a
     * null element as the text "null".
     */
    public static String join(String... strings){
        StringBuffer result = new StringBuffer();
        for (String s : strings){
            result.append(s);
        }
        return result.toString();
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    public static int safeLength(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    /**
     * Null or empty values show the dash placeholder instead.
     */
    public static String valueOrDash(String value) {
        return defaultIfEmpty(value, "— —");
    }

    /**
     * Only a string that passes isPhone, so exactly 11 digits, is masked: the first three and last
     * four digits stay, e.g. 13812345678 becomes 138****5678. Anything else, null included, comes
     * back unchanged.
     */
    public static String maskPhone(String phoneNum){
        if (!isPhone(phoneNum)){
            return phoneNum;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(phoneNum.substring(0, 3)).append("****").append(phoneNum.substring(7));
        return sb.toString();
    }

    /**
     * 判断字符串是否为字母
     */
    public static boolean isLetters(String str){
        if(isEmpty(str)){
            return false;
        }
        // The empty string is rejected above, so the * pattern here only accepts one or more ASCII
        // letters; Chinese characters or digits fail.
        Pattern pattern = Pattern.compile("[a-zA-Z]*");
        Matcher matcher = pattern.matcher(str);
        if (!matcher.matches())
        {
            return false;
        }
        return true;
    }

    /**
     * 判断字符串是否为手机号
     */
    public static boolean isPhone(String str){
        if(isEmpty(str)){
            return false;
        }
        try {
            // Accepts 11 digits where the first is 1 and the second is 3 to 9, for example
            // 13912345678.
            Pattern pattern = Pattern.compile("^1[3456789]\\d{9}$");
            Matcher matcher = pattern.matcher(str);
            if (!matcher.matches())
            {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isDigits(String str) {
        if (isEmpty(str)){
            return false;
        }
        // Only ASCII 0-9; signs, points and spaces fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }
    /**
     * 判断字符串是否为身份证
     */
    public static boolean isIdCard(String str) {
        if (isEmpty(str)){
            return false;
        }
        try {
            // Checks only for exactly 18 ASCII letters or digits, with no checksum or date check.
            Pattern pattern = Pattern.compile("[0-9a-zA-Z]{18}");
            Matcher matcher = pattern.matcher(str);
            if (!matcher.matches())
            {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike isEmpty, a string of only spaces or control characters counts as blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
    public static String toHalfWidth(String input) {
        if (isEmpty(input)){
            return input;
        }
        char[] c = input.toCharArray();
        // Offset from the full-width block to ASCII, 65281 - 33 = 65248; the compound subtraction
        // below casts the result back to char.
        double halfDiff = '！' - '!';
        for (int i = 0, len = c.length; i < len; i++) {
            if (c[i] == '　') { // 全角空格是12288，半角空格是32
                c[i] = (char) 32;
                continue;
            } else if (c[i] >= '！' && c[i] <= '～') { // 范围是全角字符 和 半角字符
                // For example full-width Ａ (65313) becomes A (65); characters outside the range,
                // such as Chinese characters, stay as they are.
                c[i] -= halfDiff;
            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }

    public static boolean isNotEmpty(List cs) {
        return !isEmpty(cs);
    }

    /**
     * Null or empty content gives an empty string instead of rendered text. From API 24 the
     * compact mode is passed; older versions use the one-argument call.
     */
    public static CharSequence toHtmlText(String content){
        if (isNotEmpty(content)) {
            content = normalizeHtml(content);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT);
            } else {
                return Html.fromHtml(content);
            }
        } else {
            return "";
        }
    }


    /**
     * Newlines and paragraph ends become <br/>, opening <p> tags with any attributes are dropped,
     * then <br> runs at both ends are stripped, e.g. "<p>a</p>\n" becomes "a". Input must not be
     * null.
     */
    public static String normalizeHtml(String text) {
        text = text.replace("\n", "<br/>");
        text = text.replace("</p>", "<br/>");
        text = text.replaceAll("<p[^>]*>", "");
        text = text.replaceAll("^(<br\\s*/?>)+", "");
        text = text.replaceAll("(<br\\s*/?>)*$", "");
        return text.trim();
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isEmpty(List cs) {
        return cs == null || cs.isEmpty();
    }

    public static String defaultIfEmpty(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }
    /**
     * A null or empty str gives false; keyword must not be null once str has text.
     */
    public static boolean containsText(CharSequence str, CharSequence keyword) {
        return isNotEmpty(str) && str.toString().contains(keyword);
    }

    /**
     * The text is rendered as HTML first, so the clipboard receives the text with tags removed.
     * Empty input does nothing.
     */
    public static void copyToClipboard(String text){
        if (isNotEmpty(text)) {
            ClipboardManager myClipboard = (ClipboardManager)AppInfo.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip= ClipData.newPlainText(null, StringUtils.toHtmlText(text));
            myClipboard.setPrimaryClip(myClip);
        }
    }

    /**
     * With isTenThousand the input counts in units of ten thousand and is multiplied first, so 1.5
     * is converted as 15000.
     */
    public static String toChineseAmount(String number, boolean isTenThousand){
        if (isTenThousand){
            BigDecimal bigDecimal = MoneyUtil.parseDecimal(number);
            if (bigDecimal == null){
                return "";
            }
            number = bigDecimal.multiply(DecimalConstants.TEN_THOUSAND).toPlainString();
        }
        StringBuffer amount = new StringBuffer();
        boolean fractionIsEmpty = true;
        String integer = "";
        String fraction = "";
        if(isEmpty(number)){
            return "";
        }
        // A null from parseDecimal is reported as illegal characters.
        BigDecimal value = MoneyUtil.parseDecimal(number);
        if (value == null)
            return "数字中含有非法字符";
        // compareTo ignores scale, so "0.00" also gives 零元整.
        if(value.compareTo(DecimalConstants.ZERO) == 0)
            return "零元整";
        // Text after the point becomes the fraction; a trailing point such as "12." leaves the
        // fraction empty.
        if(number.contains(".")){
            String[] temp = number.split("\\.");
            integer = temp[0];
            if(!number.endsWith("."))
                fraction = temp[1];
        }else{
            integer = number;
        }
        // An integer part of "0" writes no 元 and clears fractionIsEmpty, so "0.5" gives 伍角 with no
        // 整.
        if(!integer.equals("0")){
            boolean zeroSkipped = false;
            for(int i = 0; i < integer.length(); i++){
                // Maps digit i onto the tail of integerUnits. For example, "1205" uses places 6 to
                // 9 (仟佰拾元) and gives 壹仟贰佰零伍元整: zeros before a later digit read as one 零.
                int digitPlace = integerUnits.length - integer.length() + i;
                char amountPoint = integer.charAt(i);
                if(!Character.isDigit(amountPoint))
                    return "数字中含有非法字符";
                int digit = Character.digit(amountPoint, 10);
                if(digit != 0){
                    // Zeros since the last written digit collapse into one 零 before this digit,
                    // e.g. 100005 gives 壹拾万零伍元整.
                    if (zeroSkipped)
                        amount.append(digitChars[0]);
                    amount.append(digitChars[digit]).append(integerUnits[digitPlace]);
                }else if (digitPlace % 4 == 1){
                    if (!(amount.toString().endsWith("亿") && digitPlace == 5)){
                        amount.append(integerUnits[digitPlace]);
                    }
                }
                // Only true once something has been written, so leading zeros add no 零.
                zeroSkipped = digit == 0 && amount.length() > 0;
            }
        } else {
            fractionIsEmpty = false;
        }
        if(!isEmpty(fraction)){
            for(int i = 0; i < fraction.length(); i ++){
                char amountPoint = fraction.charAt(i);
                if(!Character.isDigit(amountPoint))
                    return "数字中含有非法字符";
                int digit = Character.digit(amountPoint, 10);
                // Zero fraction digits write nothing, so 12.05 gives 壹拾贰元伍分, and since a fraction
                // digit was written no 整 follows.
                if(digit != 0){
                    amount.append(digitChars[digit]).append(fractionUnits[i]);
                    fractionIsEmpty = false;
                }
            }
        }
        // 整 marks that no 角 or 分 was written.
        if(fractionIsEmpty){
            amount.append("整");
        }
        return amount.toString();
    }
}
