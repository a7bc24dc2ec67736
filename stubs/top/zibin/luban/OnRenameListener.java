// Stand-in for Luban (top.zibin.luban, not available): names the compressed file.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
