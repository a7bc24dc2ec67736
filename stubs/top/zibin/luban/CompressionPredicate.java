package top.zibin.luban;

/** Stands in for Luban's filter: false keeps the file as it is (see {@link Luban}). */
public interface CompressionPredicate {
    boolean apply(String path);
}
