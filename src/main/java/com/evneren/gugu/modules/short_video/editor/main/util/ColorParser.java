package com.evneren.gugu.modules.short_video.editor.main.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Reasonably robust parsing of color values like "#000000",
 * "rgb(0, 0, 0)" or "rgba(0, 0, 0, 0.5)" into a packed color representation. Expects a string as input.
 *
 * If the input cannot be parsed, -1 is returned.
 */
public final class ColorParser {
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Parses a single color component, given either as an integer or as a percentage of 255.
     */
    private static int parseComponent(String value) throws NumberFormatException {
        // A percentage is scaled to 255 and rounded: "50%" gives 127.5, which becomes 128.
        value = value.trim();
        if (value.endsWith("%")) {
            float f = Float.parseFloat(value.substring(0, value.length() - 1)) / 100;
            return Math.round(f * 255);
        } else {
            return Integer.parseInt(value);
        }
    }

    /**
     * Null, empty or unrecognised input returns Color.WHITE.
     */
    public static int parseColor(String value) {
        if (value != null) {
            value = value.trim();
        }
        if (TextUtils.isEmpty(value)) {
            return Color.WHITE;
        }

        if (value.startsWith("#")) {
            // Parsed as a long because eight hex digits can exceed the int range. The cast below
            // keeps the low 32 bits.
            String hex = value.substring(1);
            if (4 == value.length()) {
                // Short "#RGB" form: each digit is doubled, so "#F80" reads as "#FF8800".
                hex = new String(new char[] {hex.charAt(0), hex.charAt(0), hex.charAt(1), hex.charAt(1), hex.charAt(2), hex.charAt(2)});
            }
            long color;
            try {
                color = Long.parseLong(hex, 16);
            } catch (NumberFormatException ex) {
                // Panic. Return a default color.
                return Color.WHITE;
            }
            // 7- and 4-character forms get their alpha forced to 0xFF. A 9-character "#AARRGGBB"
            // keeps its own alpha.
            if (7 == value.length() || 4 == value.length()) {
                color |= 0x00000000ff000000;
            } else if (9 != value.length()) {
                // Panic. Return a default color.
                return Color.WHITE;
            }
            return (int) color;
        } else if (value.startsWith("rgb(") && value.endsWith(")")) {
            // Fewer than three parts throw ArrayIndexOutOfBoundsException, which falls through to
            // white.
            String[] parts = value.substring(4, value.length() - 1).split(",");
            try {
                int r = parseComponent(parts[0]);
                int g = parseComponent(parts[1]);
                int b = parseComponent(parts[2]);
                // Each component is masked to 8 bits, so 300 becomes 44.
                return 0xff << 24 | ((r & 0xff) << 16) | ((g & 0xff) << 8) | ((b & 0xff));
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
                // Panic. Return a default color.
                return Color.WHITE;
            }
        } else if (value.startsWith("rgba(") && value.endsWith(")")) {
            String[] parts = value.substring(5, value.length() - 1).split(",");
            try {
                int r = parseComponent(parts[0]);
                int g = parseComponent(parts[1]);
                int b = parseComponent(parts[2]);
                String fval = parts[3];
                float f;
                if (fval.endsWith("%")) {
                    f = Float.parseFloat(fval.substring(0, fval.length() - 1)) / 100;
                } else {
                    f = Float.parseFloat(fval);
                }
                // Alpha is given as 0..1 or as a percentage and is truncated, not rounded: 0.5
                // gives 127.
                int a = (int) (255 * f);
                return (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
                // Panic. Return a default color.
                return Color.WHITE;
            }
        } else {
            return Color.WHITE;
        }
    }
}
