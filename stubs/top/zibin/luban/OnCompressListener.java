package top.zibin.luban;

import java.io.File;

/** Stands in for Luban's result callback (see {@link Luban}). */
public interface OnCompressListener {
    void onSuccess(File file);

    void onError(Throwable e);
}
