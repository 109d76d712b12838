package cm.hola.launcher.wallpaper.theme.utils;

import java.nio.charset.Charset;

public class CharTypeUtils {
    public static CallStateListener getCharType(char c) {
        if (c >= '0' && c <= '9') {
            return CallStateListener.NUM;
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return CallStateListener.ALPHABET;
        }
        if (c >= '\u4e00' && c <= '\u9fa5') {
            return CallStateListener.CHINESE;
        }
        return CallStateListener.ELSE;
    }

    /** GB2312 codes at which each initial's section starts, for A..Z (I, U and V have none). */
    private static final int[] SECTION_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB,
            0xC8F6, 0xCBFA, 0xCDDA, 0xCDDA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};

    /** Upper-case pinyin initial of a common Chinese character, or '?' when it has none. */
    public static char getChineseInitial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return '?';
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < 26; i++) {
            if (code >= SECTION_STARTS[i] && code < SECTION_STARTS[i + 1] && SECTION_STARTS[i] != SECTION_STARTS[i + 1]) {
                return (char) ('A' + i);
            }
        }
        return '?';
    }
}
