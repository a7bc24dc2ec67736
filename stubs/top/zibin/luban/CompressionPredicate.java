// Stand-in for Luban (top.zibin.luban, not available): decides whether a file is compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
