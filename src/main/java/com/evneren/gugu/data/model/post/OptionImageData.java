/*
 * Pairs one option image file with an illegal-type code, which starts at 0. Getters and setters do
 * no checks.
 */
package com.evneren.gugu.data.model.post;

import java.io.File;

public class OptionImageData {

    private File mImageFile;
    private int mIllegalType = 0;

    public File getImageFile() {
        return mImageFile;
    }

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }

    public int getIllegalType() {
        return mIllegalType;
    }

    public void setIllegalType(int illegalType) {
        mIllegalType = illegalType;
    }
}
