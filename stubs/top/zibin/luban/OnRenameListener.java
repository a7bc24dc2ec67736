package top.zibin.luban;

/** Stands in for Luban's rename callback (see {@link Luban}). */
public interface OnRenameListener {
    String rename(String filePath);
}
