/*
 * Static helpers that attach a CropTransformation to any Glide options object or request builder
 * and return the result for further chaining. GlideRequest's crop methods call them, passing the
 * builder itself. Each helper passes its numbers to the CropTransformation constructor in the
 * order received.
 */
package com.evneren.gugu.common.imageloader.glide;

import com.bumptech.glide.request.BaseRequestOptions;
import com.evneren.gugu.common.imageloader.glide.transform.CropTransformation;

public class GuguGlideExtension {
    /**
     * Private constructor, since the class holds only static helpers and is never instantiated.
     */
    private GuguGlideExtension() {
    }

    /**
     * 裁剪图片
     * */
    public static BaseRequestOptions<?> crop(BaseRequestOptions<?> options, float targetWidth, float targetHeight) {
        // transform replaces any earlier transformation on options, so a crop cancels a previous
        // centerCrop or fitCenter.
        return options.transform(new CropTransformation(targetWidth, targetHeight));
    }

    /**
     * 裁剪图片
     * */
    public static BaseRequestOptions<?> crop(BaseRequestOptions<?> options, float width, float height, float targetWidth) {
        return options.transform(new CropTransformation(width, height, targetWidth));
    }

    /**
     * 裁剪图片
     *
     * @param RealityType 表示真实图片的类型
     * */
    public static BaseRequestOptions<?> crop(BaseRequestOptions<?> options, float width, float height, float targetWidth, int RealityType, int background) {
        return options.transform(new CropTransformation(width, height, targetWidth, RealityType, background));
    }

    /**
     * 裁剪图片
     *
     * @param RealityType 表示真实图片的类型
     * */
    public static BaseRequestOptions<?> crop(BaseRequestOptions<?> options, float outerWidth, float outerHeight, float realWidth, float realHeight, float targetWidth, int RealityType, int background) {
        return options.transform(new CropTransformation(outerWidth, outerHeight, realWidth, realHeight, targetWidth, RealityType, background));
    }

    /**
     *  裁剪图片 预览角色统一算法
     * @param subjectScale  占满全屏的主体的比例系数
     * @param defineShowStandardBorderW   定义好的 预览的 标准单位
     */
    public static BaseRequestOptions<?> cropByCharacterDrawableRule(BaseRequestOptions<?> options, float subjectScale, float defineShowStandardBorderW, float targetWidth, int newBorderColor){
       // Reuses the seven-argument constructor. subjectScale and defineShowStandardBorderW fill
       // the first two slots, the next two are 0, and newBorderColor fills both int slots.
       return options.transform(new CropTransformation(subjectScale, defineShowStandardBorderW,0,0,targetWidth,newBorderColor,newBorderColor));
   }
}
