// Stand-in for Luban (top.zibin.luban, not available): the compression result.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onSuccess(File file);

    void onError(Throwable e);
}
