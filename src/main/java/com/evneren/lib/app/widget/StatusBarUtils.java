/*
 * Switches the status bar between dark and light icons across platform levels and vendor window
 * extensions, reaching non-standard members through reflection. The static block looks up an
 * Activity method, a LayoutParams field and the light-status-bar constant once; a member that
 * cannot be found leaves its field null or zero. setDarkStatusIcon is the full path: it sets
 * layout flags, calls setMiuiDarkMode, then uses either the reflected Activity method or a
 * fallback that edits window attributes, and finally makes the bar transparent. setDarkIconFlag
 * only toggles the icon colour, and isDarkStatusIcon reads the standard flag back.
 */
package com.evneren.lib.app.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StatusBarUtils {
    /**
     * Null when Activity has no public setStatusBarDarkIcon(boolean); setDarkStatusIcon then takes
     * its attribute-based fallback.
     */
    private static Method darkIconMethod;
    private static Field statusBarColorField;
    /**
     * Stays 0 if the constant cannot be read, and then the OR and AND-NOT on it in
     * setDarkStatusIcon change nothing.
     */
    private static int lightStatusBarFlag;

    static {
        try {
            darkIconMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setDarkStatusIcon(final Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //LOLLIPOP之后的设置深色状态栏图标方式
            View decorView = activity.getWindow().getDecorView();
            // The final setSystemUiVisibility writes this value, computed from the visibility read
            // here, so it replaces what the fallback branch wrote to the same decor view. On M and
            // above both carry the same light-status bit when the reflected constant was found.
            int vis = decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            if (dark) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            // Runs on every call at this level and does nothing when the window lacks the
            // extra-flags API.
            setMiuiDarkMode(activity, dark);

            if (darkIconMethod != null) {
                try {
                    darkIconMethod.invoke(activity, dark);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                Window window = activity.getWindow();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    //M之前的flyme
                    WindowManager.LayoutParams meizuParams = window.getAttributes();
                    // Attributes are written back only when setMeizuDarkIcon reports that the flag
                    // bit actually changed.
                    if (setMeizuDarkIcon(meizuParams, "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark)) {
                        window.setAttributes(meizuParams);
                    }
                } else {
                    //M之后，使用系统API
                    View winDecorView = window.getDecorView();
                    if (winDecorView != null) {
                        int oriSysUiVis = winDecorView.getSystemUiVisibility();
                        int sysUiVis = oriSysUiVis;
                        if (dark) {
                            sysUiVis |= lightStatusBarFlag;
                        } else {
                            sysUiVis &= ~lightStatusBarFlag;
                        }
                        // Skips the call when the bit is already in the wanted state.
                        if (sysUiVis != oriSysUiVis) {
                            winDecorView.setSystemUiVisibility(sysUiVis);
                        }
                        //设置状态栏颜色为透明
                        WindowManager.LayoutParams winParams = window.getAttributes();
                        if (statusBarColorField != null) {
                            try {
                                int oriStatusBarColor = statusBarColorField.getInt(winParams);
                                // A colour of 0 is already transparent, so the attributes are
                                // rewritten only when some colour was set.
                                if (oriStatusBarColor != 0) {
                                    statusBarColorField.set(winParams, 0);
                                    window.setAttributes(winParams);
                                }
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            //代码设置状态栏的深色图标
            decorView.setSystemUiVisibility(vis);
            // Color.TRANSPARENT lets content that LAYOUT_FULLSCREEN places under the bar show
            // through.
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setMiuiDarkMode(Activity activity, boolean isDark) {
        Class cls = activity.getWindow().getClass();
        try {
            Class win = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored.
            int extraFlag = win.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(win);
            Method method = cls.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask, so only the dark-mode bit is touched: it is set to
            // the flag for dark and to 0 for light. Any failure, such as the class being absent,
            // is swallowed silently.
            method.invoke(activity.getWindow(), isDark ? extraFlag : 0, extraFlag);
        } catch (Exception e) {
        }
    }

    /**
     * Sets or clears the bit named by darkFlagName in the params' private meizuFlags field.
     * Returns true only when the stored value changed, telling the caller to call setAttributes;
     * returns false when a field is missing, on access errors, or when nothing changed.
     */
    private static boolean setMeizuDarkIcon(WindowManager.LayoutParams params, String darkFlagName, boolean dark) {
        int bit = 0;
        try {
            Field darkFlag = params.getClass().getDeclaredField(darkFlagName);
            darkFlag.setAccessible(true);
            bit = darkFlag.getInt(params);
            Field meizuFlags = params.getClass().getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int value = meizuFlags.getInt(params);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            if (value != meizuFlags.getInt(params)) {
                meizuFlags.setInt(params, value);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 仅仅改变状态栏字体颜色,6.0以下版本不做处理
     *
     * @param activity
     * @param dark     true 黑色字体  false 白色字体
     */
    public static void setDarkIconFlag(Activity activity, boolean dark) {

        // Below M nothing is changed, not even by setMiuiDarkMode. Unlike setDarkStatusIcon, this
        // leaves the layout flags and the bar colour alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        int tab = decorView.getSystemUiVisibility();
        if (dark) {
            //改为黑色字体
            tab |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            //改为白色字体
            tab &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(tab);

        setMiuiDarkMode(activity, dark);
    }

    public static boolean isDarkStatusIcon(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            View decorView = activity.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // Only the standard flag is read, so a state set solely through the vendor calls is
            // not reported.
            return (vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
    }
}
