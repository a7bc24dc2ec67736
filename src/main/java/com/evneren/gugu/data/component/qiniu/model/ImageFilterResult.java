/*
 * Records the verdict of one image check as a type code, a pass flag and a reason. The constructor
 * is private, so instances come from success, which sets a null reason, or error, which stores the
 * given reason.
 */
package com.evneren.gugu.data.component.qiniu.model;

public class ImageFilterResult {
    /**
     * Codes fall into ranges: single digits for content checks, the 100s for dimensions and file
     * size, 200 for the QR code check.
     */
    public static final int TYPE_PRON = 1;
    public static final int TYPE_POLITICIAN = 2;
    public static final int TYPE_TERROR = 3;
    public static final int TYPE_DIMEN_TOO_LARGE = 100;
    public static final int TYPE_DIMEN_TOO_SMALL = 101;
    public static final int TYPE_FILESIZE = 102;
    public static final int TYPE_QRCODE_ILLEGAL = 200;

    public int type;
    public boolean isValidity;
    public String reason;

    private ImageFilterResult(int type, boolean isValidity, String reason) {
        this.type = type;
        this.isValidity = isValidity;
        this.reason = reason;
    }

    public static ImageFilterResult success(int type) {
        return new ImageFilterResult(type, true, null);
    }

    public static ImageFilterResult error(int type, String reason) {
        return new ImageFilterResult(type, false, reason);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ImageFilterResult{");
        sb.append("type=").append(type);
        sb.append(", isValidity=").append(isValidity);
        sb.append(", reason='").append(reason).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
