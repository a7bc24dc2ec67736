/*
 * Turns a list of image filter results into one message dialog. showFilterDialog finds the first
 * result that failed validation, maps its type code to one of four flags and passes them to
 * showFilterMessage. showFilterMessage picks a title and message from the flags and shows a dialog
 * whose single button dismisses it. A null context or an empty list shows nothing.
 */
package com.evneren.gugu.module.post.publish.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;
import com.evneren.gugu.ui.dialog.MessageDialog;
import com.evneren.lib.base.CollectionUtils;

import java.util.List;

public final class ImageFilterDialog {

    public static void showFilterDialog(Context context, List<ImageFilterResult> imageFilterResults) {
        if (context == null) return;
        if (CollectionUtils.isEmpty(imageFilterResults)) return;
        boolean size = false;
        boolean longAndWidth = false;
        boolean pixel = false;
        boolean hasOtherType = false;

        for (ImageFilterResult imageFilterResult : imageFilterResults) {
            // 校验通过，就跳过
            if (imageFilterResult.isValidity) {
                continue;
            }
            // 类型码也校验不是通过，就提示相关提示（只看第一个不通过的结果）
            switch (imageFilterResult.type) {
                // Codes 1, 2, 3 and 200 all count as the generic failure. A failing code outside
                // the listed ones sets no flag, so showFilterMessage's all-false check suppresses
                // the dialog.
                case 1:
                case 2:
                case 3:
                case 200:
                    hasOtherType = true;
                    break;
                case 100:
                    longAndWidth = true;
                    break;
                case 101:
                    pixel = true;
                    break;
                case 102:
                    size = true;
                    break;
            }
            // Returns after the first failing result, so this method sets at most one flag.
            showFilterMessage(context, size, longAndWidth, pixel, hasOtherType);
            return;
        }
        // Reached only when every result passed, so all flags are false and no dialog appears.
        showFilterMessage(context, size, longAndWidth, pixel, hasOtherType);
    }

    /**
     * 对错误类型弹窗提示
     *
     * @param context        上下文
     * @param size           大小超标
     * @param longAndWidth   长宽
     * @param pixel          像素
     * @param hasOtherType   其他错误类型
     */
    public static void showFilterMessage(Context context, boolean size, boolean longAndWidth, boolean pixel, boolean hasOtherType) {
        if (context == null) return;
        if (!size && !longAndWidth && !pixel && !hasOtherType) return;
        String title = "";
        String message = "";

        // Each flag sets its own title and message. The size case leaves the title empty and the
        // generic case leaves the message empty.
        if (size) {
            title = "";
            message = "图片超出10M的限制，建议更换图片。";
        }
        if (longAndWidth) {
            title = "图片尺寸过大";
            message = "图片超出5000*5000的长宽限制，建议更换图片。";
        }
        if (pixel) {
            title = "图片尺寸过小";
            message = "图片需要大于32*32，建议更换图片。";
        }

        if (hasOtherType) {
            title = "图片不符合要求";
            message = "";
        }

        int typeCount = 0;
        if (size) typeCount = typeCount + 1;
        if (longAndWidth) typeCount = typeCount + 1;
        if (pixel) typeCount = typeCount + 1;
        if (hasOtherType) typeCount = typeCount + 1;

        // When two or more flags are set, the combined limits text replaces whatever the
        // single-flag branches chose. Callers passing flags directly can reach this, while
        // showFilterDialog sets at most one flag.
        if (typeCount > 1) {
            title = "图片不符合要求";
            message = "图片尺寸需要大于32*32，小于5000*5000，且小于10M，建议更换图片。";
        }

        new MessageDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButtonRes(R.string.dialog_publish_post_tips_btn_confirm, ImageFilterDialog::dismissDialog)
                .create()
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
