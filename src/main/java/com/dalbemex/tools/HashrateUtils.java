/*
 * Turns a hash rate, given as a plain number string, into text with a unit from GH/s up to EH/s,
 * separated by a tab. coverHashrateUnit compares against one GH/s and hands larger values along a
 * chain through TH, PH and EH. At each step the value either passes on, when it exceeds that
 * step's unit, or is divided by the unit that fits. All divisors are powers of ten, so
 * BigDecimal.divide always has an exact quotient. formatNumber stands apart and truncates to two
 * decimals.
 */
package com.dalbemex.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

public class HashrateUtils {

    private static final String UNIT_THS = "TH/s";
    private static final String UNIT_PHS = "PH/s";
    private static final String UNIT_EHS = "EH/s";
    private static final String UNIT_GHS = "GH/s";

    /**
     * GH/s->->TH/s ->PH/S ->EH/s
     */
    private static final String ONEEHS = "1000000000000000000";//EH/s

    private static final String ONEPHS = "1000000000000000";//PH/s

    private static final String ONETHS = "1000000000000";//TH/s

    private static final String ONEGHS = "1000000000";//GH/s

    private static final String ONEMHS = "1000000";//MH/s

    private static final String ONEKHS = "1000";//KH/s

    /**
     * Empty input returns "0.00\tGH/s" whatever newScale is, and a non-numeric string makes the
     * BigDecimal constructor throw NumberFormatException. roundingMode is one of the BigDecimal
     * ROUND_ constants and is passed straight to setScale.
     */
    public static String coverHashrateUnit(String coinPower, int newScale, int roundingMode) {
        if(TextUtils.isEmpty(coinPower)){
            return "0.00\t" + UNIT_GHS;
        }
        String returnUnit;
        BigDecimal returnBigDecimal;
        BigDecimal powerBigDecimal = new BigDecimal(coinPower);
        final BigDecimal BigDecimalOneGHS = new BigDecimal(ONEGHS);//基数:GH

        // compareTo returns -1, 0 or 1, so the three branches cover every value; negatives fall
        // into the last one.
        if (powerBigDecimal.compareTo(BigDecimalOneGHS) == 1) {
            /*
             * 当前位>1 G  往前逆推单位
             */
            return coverThsHashrate(powerBigDecimal, newScale, roundingMode);
        } else if (powerBigDecimal.compareTo(BigDecimalOneGHS) == 0) {
            /*
             * 当前位==1 G  不做单位换算
             */
            returnBigDecimal = powerBigDecimal.divide(BigDecimalOneGHS).setScale(newScale, roundingMode);
            return returnBigDecimal.toPlainString() + "\t" + UNIT_GHS;
         /*
          * 当前位<G 低位（M,K,位）向上逆推到G
          */
        } else {
            // Values below one GH/s are still shown in GH/s: 500000000 divided by 10^9 is 0.5, and
            // setScale(2, ...) gives "0.50\tGH/s".
            returnBigDecimal = powerBigDecimal.divide(BigDecimalOneGHS).setScale(newScale, roundingMode);
            returnUnit = returnBigDecimal.toPlainString() + "\t" + UNIT_GHS;
            return returnUnit;
        }
    }

    /**
     * 涵盖TH和GH
     */
    public static String coverThsHashrate(BigDecimal powerBigDecimal, int newScale, int roundingMode) {
        String returnUnit;
        final BigDecimal BigDecimalOneGHS = new BigDecimal(ONEGHS);//基数:GH
        final BigDecimal BigDecimalOneTHS = new BigDecimal(ONETHS);//基数:TH
        BigDecimal thsBigDecimal = powerBigDecimal;
        // Only values above one TH/s move on; from here up, the result comes from the chained
        // methods.
        if (thsBigDecimal.compareTo(BigDecimalOneTHS) == 1) {
            /*
             * 当前位>1 TH  往前逆推单位
             */
            return coverPhsHashrate(thsBigDecimal, newScale, roundingMode);
        } else if (thsBigDecimal.compareTo(BigDecimalOneTHS) == 0) {
            /*
             * 当前位==1 TH  不做单位换算
             */
            returnUnit = thsBigDecimal.divide(BigDecimalOneTHS).toPlainString().concat("\t" + UNIT_THS);
            return returnUnit;
         /*
          * 当前位<1 TH  按GH显示
          */
        } else {
            // This branch and the one for exactly one TH/s skip setScale, so the text shows the
            // exact quotient whatever newScale is. For example, 2500000000 gives "2.5\tGH/s",
            // 3000000000 gives "3\tGH/s", and one TH/s gives "1\tTH/s".
            returnUnit = powerBigDecimal.divide(BigDecimalOneGHS).toPlainString().concat("\t" + UNIT_GHS);
            return returnUnit;
        }

    }


    /**
     * 涵盖PH和TH
     */
    public static String coverPhsHashrate(BigDecimal powerBigDecimal, int newScale, int roundingMode) {
        String returnUnit;
        final BigDecimal BigDecimalOnePHS = new BigDecimal(ONEPHS);//基数:PHS
        final BigDecimal BigDecimalOneTHS = new BigDecimal(ONETHS);//基数:THS
        BigDecimal thsBigDecimal = powerBigDecimal;
        // Values strictly between one TH/s and one PH/s end here in TH/s; for example,
        // 2500000000000 with scale 2 gives "2.50\tTH/s", and exactly one PH/s gives "1.00\tPH/s".
        if (thsBigDecimal.compareTo(BigDecimalOnePHS) == 1) {
            /*
             * 当前位>1 PHS  往前逆推单位
             */
            return coverEhsHashrate(thsBigDecimal, newScale, roundingMode);
        } else if (thsBigDecimal.compareTo(BigDecimalOnePHS) == 0) {
            /*
             * 当前位==1 PHS 不做单位换算
             */
            returnUnit = thsBigDecimal.divide(BigDecimalOnePHS).setScale(newScale, roundingMode).toPlainString().concat("\t" + UNIT_PHS);
            return returnUnit;
        } else {
            returnUnit = powerBigDecimal.divide(BigDecimalOneTHS).setScale(newScale, roundingMode).toPlainString().concat("\t" + UNIT_THS);
            return returnUnit;
        }
    }


    /**
     * 涵盖EH和PH
     */
    public static String coverEhsHashrate(BigDecimal powerBigDecimal, int newScale, int roundingMode) {
        String returnUnit;
        final BigDecimal BigDecimalOneEHS = new BigDecimal(ONEEHS);//基数:EHS
        final BigDecimal BigDecimalOnePHS = new BigDecimal(ONEPHS);//基数:PHS
        BigDecimal phsBigDecimal = powerBigDecimal;
        // Values above one EH/s and exactly one EH/s use the same formula; everything from one
        // EH/s up is shown in EH/s, since no larger unit exists.
        if (phsBigDecimal.compareTo(BigDecimalOneEHS) == 1) {
            /*
             * 当前位>1 EHS  往前逆推单位
             */
            returnUnit = phsBigDecimal.divide(BigDecimalOneEHS).setScale(newScale, roundingMode).toPlainString().concat("\t" + UNIT_EHS);
            return returnUnit;
        } else if (phsBigDecimal.compareTo(BigDecimalOneEHS) == 0) {
            /*
             * 当前位==1 EHS 不做单位换算
             */
            returnUnit = phsBigDecimal.divide(BigDecimalOneEHS).setScale(newScale, roundingMode).toPlainString().concat("\t" + UNIT_EHS);
            return returnUnit;
        } else {
            // For example, 2500000000000000 passes every earlier check, lands here and gives
            // "2.50\tPH/s" with scale 2.
            returnUnit = powerBigDecimal.divide(BigDecimalOnePHS).setScale(newScale, roundingMode).toPlainString().concat("\t" + UNIT_PHS);
            return returnUnit;
        }
    }

    /**
     * 保留2位小数
     */
    public static String formatNumber(String price) {
        // ROUND_DOWN truncates toward zero: "12.349" gives "12.34", "-1.239" gives "-1.23" and "5"
        // gives "5.00". A null price throws NullPointerException and a non-numeric one throws
        // NumberFormatException.
        BigDecimal priceBigDecimal = new BigDecimal(price);
        /*
         *保留小数位数：  两位 2
         *取位舍入方式:  直接舍去 1
         */
        return priceBigDecimal.setScale(2, BigDecimal.ROUND_DOWN).toString();
    }
}
