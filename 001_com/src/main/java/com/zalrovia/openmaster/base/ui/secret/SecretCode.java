/*
 * Issues and checks four-digit codes. getSecretCode returns the code stored in AppPreferences
 * while it is less than ten minutes old. Otherwise it draws a new one, redraws whenever isWeakCode
 * flags the derived password, and stores the accepted code with the current time. verifyCode
 * rebuilds the password from a code by the subtract-and-swap rule and compares it numerically with
 * the input.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.content.Context;
import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.preferences.AppPreferences;

import java.util.HashSet;
import java.security.SecureRandom;

/**
 * 生成演讲码：随机生成一个1000~8612之间的四位数作为演讲码，有效期10分钟，过期后重新生成，
 * 并且由它换算出的密码不能是弱密码。
 *
 * 演讲码和密码的换算规则：
 * 8613减去演讲码得到一个新的四位数，比如8613-1234=7379，将新的四位数的千位和十位互换位置，
 * 百位和个位互换位置得到最终密码数（7379换算为7973）。
 *
 * 验证算法是：按上述规则由演讲码换算出密码，看看是否等于输入的数字，如果等于则通过，否则反之。
 */
public class SecretCode {

    // 演讲码的有效时长为10分钟
    private static final long VALIDATE_TIME = 1000 * 60 * 10;

    /**
     * 获取演讲码
     */
    public static String getSecretCode(Context context) {
        String secretCode = null;
        int mask = 8613;
        // 程序随机数的范围在1000~8612之间
        int code = 1000;
        AppPreferences configs =
                (AppPreferences)AppComponents.getPrimaryStore(context);
        secretCode = configs.getSecretCode();
        long time = configs.getSecretCodeTime();
        // 如果没有或已过期则随机生成
        if (TextUtils.isEmpty(secretCode)
                || (System.currentTimeMillis() - time) >= VALIDATE_TIME) {
            // nextInt(7613) gives 0..7612, so tmp falls in 1000..8612.
            Integer tmp = new SecureRandom().nextInt(mask - code) + code;
            int maskKey = mask - tmp;
            // When tmp is above 7613 the key has fewer than four digits (8000 gives 613), and
            // isWeakCode rejects it for its length. A weak draw stores nothing, so the recursive
            // call sees the same empty or expired state and draws again.
            Integer key = new Integer(maskKey);
            // 换算出的密码是弱密码则不合法
            if (isWeakCode(key.toString(), tmp.toString())) {
                // 重新生成演讲码
                secretCode = getSecretCode(context);
            } else {
                configs.setSecretCode(tmp.toString());
                configs.setSecretCodeTime(System.currentTimeMillis());
                secretCode = tmp.toString();
            }
        }
        return secretCode;
    }

    /**
     * 验证输入的密码是否正确
     */
     public static boolean verifyCode(String passwordToVerify, String expectedCode) {
        // Worked example: expectedCode "3000" gives 8613 - 3000 = 5613, and swapping positions 0
        // and 2, then 1 and 3, gives 1356, so only input 1356 passes. An empty input returns false
        // before any parsing.
        boolean isPassed = false;
        if (!TextUtils.isEmpty(passwordToVerify)) {
            final int mask = 8613;
            Integer tmp = new Integer(expectedCode);
            Integer inputNum = new Integer(passwordToVerify);
            int maskKey =  mask - tmp ;
            Integer key = new Integer(maskKey);
            // 密码的位数必须是四位数字
            final int length = 4;
            // A code above 7613 leaves a key of fewer than four characters, so such codes never
            // verify.
            if (key.toString().length() == length) {
                char[] array = key.toString().toCharArray();
                char tmp0 = array[0];
                array[0] = array[2];
                array[2] = tmp0;
                char tmp1 = array[1];
                array[1] = array[3];
                array[3] = tmp1;
                // The comparison is on int values, so a leading zero is lost: key 7502 swaps to
                // "0275", which matches input "0275" or "275".
                key = new Integer(new String(array));
                if (key.intValue() == inputNum.intValue()) {
                    isPassed = true;
                }
            }
        }
        return isPassed;
    }

    // 判断是否是弱密码
    private static boolean isWeakCode(String key, String originKey) {
        // Weak means the key is not exactly four characters, every digit of key also appears in
        // originKey, or any digit repeats. For code 3000, key 5613 has four distinct digits, and
        // 5, 6 and 1 are not in "3000", so it is accepted.
        boolean isWeak = false;
        // 设置密码的长度
        final int length = 4;
        if (TextUtils.isEmpty(key) || key.length() != length) {
            return true;
        }
        // 密码的数字全部出现在演讲码中则不合法
        if (isSubsetOfDigits(key.toString(), originKey.toString())) {
            return true;
        }

        char[] array = key.toCharArray();
        // 有重复数字的密码不符合规范
        int dular = 2;
        // 原始密码位数
        int originalLength = array.length;
        int count = 0;
        // The loop stops at the first digit found at least twice; if none is, count ends as 1 from
        // the last pass, and the check below fails.
        for (int i = 0; i < originalLength; i++) {
            count = 0;
            for (int j = 0; j < originalLength; j++) {
                if (array[i] == array[j]) {
                    count++;
                }
            }

            if (count >= dular) {
                break;
            }
        }

        if (count >= dular) {
            isWeak = true;
        }
        return isWeak;
    }

    /**
     * True when every character of inputDigits also occurs in targetDigits, compared as sets, so
     * order and repeats do not matter; it is also true when either string is empty.
     */
    private static boolean isSubsetOfDigits(String inputDigits, String targetDigits) {
        boolean isSubset = false;
        if (!TextUtils.isEmpty(inputDigits) && !TextUtils.isEmpty(targetDigits)) { 
            HashSet<Character> set = new HashSet<Character>();
            for (int i = 0; i < inputDigits.toCharArray().length; i++) {
                set.add(inputDigits.toCharArray()[i]);
            }

            HashSet<Character> originSet = new HashSet<Character>();
            for (int i = 0; i < targetDigits.toCharArray().length; i++) {
                originSet.add(targetDigits.toCharArray()[i]);
            }

            set.removeAll(originSet);
            if (set.size() == 0) {
                isSubset = true;
            }
        } else {
            isSubset = true;
        }
        return isSubset;
    }
}
