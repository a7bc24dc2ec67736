/*
 * Builds and runs a ContentResolver query against a content Uri and returns every row as a map
 * from column name to string value. Callers start with of(uri), then set projection, selection and
 * paging through the chained setters or the public fields, then call build() and query() on the
 * resulting QueryExecutor. The executor keeps a reference to the builder, so fields changed after
 * build() still affect the query. Paging and grouping are added as SQL appended to the sort order
 * and selection strings passed to the provider.
 */
package com.evneren.gugu.data.local.query;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evneren.lib.base.ArrayUtils;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.IoUtils;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.device.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询Builder
 */
public final class QueryBuilder {
    /**
     * uri
     */
    final Uri uri;
    /**
     * 查询字段
     */
    String[] projection;
    /**
     * 查询选择条件
     */
    public String selection;
    /**
     * 查询选择条件的参数
     */
    public String[] selectionArgs;
    /**
     * 排序字段
     */
    public String orderBy;
    /**
     * 查询当前页
     */
    long page = -1;
    /**
     * 查询当前页的数量
     */
    long pageSize = -1;
    /**
     * 排序规则
     */
    public String orderDirection;
    /**
     * 分组字段
     */
    public String groupBy;

    private QueryBuilder(Uri uri) {
        this.uri = uri;
    }

    public static QueryBuilder of(Uri uri) {
        return new QueryBuilder(uri);
    }

    /**
     * A null or empty array becomes null, which ContentResolver treats as all columns.
     */
    public final QueryBuilder projection(String... projection) {
        if (!ArrayUtils.isEmpty(projection)) {
            this.projection = projection;
        } else {
            this.projection = null;
        }
        return this;

    }

    public final QueryBuilder selection(String selection, List<String> selectionArgs) {
        String[] args = null;
        // Arguments are kept only when both the selection and the list are non-empty. Otherwise
        // selectionArgs is null, so arguments given without a selection are dropped.
        if (!TextUtils.isEmpty(selection) && !CollectionUtils.isEmpty(selectionArgs)) {
            args = new String[selectionArgs.size()];
            selectionArgs.toArray(args);
        }
        this.selection = selection;
        this.selectionArgs = args;
        return this;
    }

    /**
     * page is 1-based. Only page > 0 turns on paging in query(), and the default of -1 leaves it
     * off.
     */
    public final QueryBuilder paginate(long page, long pageSize) {
        this.page = page;
        this.pageSize = pageSize;
        return this;
    }

    public final QueryExecutor build() {
        return new QueryExecutor(this);
    }

    public static final class QueryExecutor {
        private QueryBuilder builder;

        QueryExecutor(QueryBuilder builder) {
            this.builder = builder;
        }

        @SuppressLint("Recycle")
        public final List<Map<String, String>> query() {
            ContentResolver resolver = AppContext.getApplication().getContentResolver();
            Cursor cursor;
            if (builder.page > 0) {
                try {
                    String sortOrder = TextUtils.isEmpty(builder.orderBy) ? null : builder.orderBy + (TextUtils.isEmpty(builder.orderDirection) ? "" : builder.orderDirection);
                    if (sortOrder == null) {
                        sortOrder = "";
                    }
                    // Paging is carried by the sort order. Page 3 with pageSize 20 appends " limit
                    // 40, 20", which skips 40 rows. With no orderBy, the sort order is just that
                    // limit clause.
                    sortOrder += " limit " + (builder.page - 1) * builder.pageSize + ", " + builder.pageSize;

                    // The same query details are logged at INFO level before each attempt.
                    AppLog.logFormatted(Log.INFO, "query: " + builder.uri
                            + ",  projection: " + Arrays.toString(builder.projection)
                            + ",  selection: " + (TextUtils.isEmpty(builder.groupBy) ? builder.selection : (TextUtils.isEmpty(builder.selection) ? (" 1=1) group by (" + builder.groupBy) : (builder.selection + ") group by (" + builder.groupBy)))
                            + ",  selectionArgs: " + Arrays.toString(builder.selectionArgs)
                            + ",  sortOrder: " + sortOrder);

                    // groupBy is spliced into the selection. Selection "a=?" with groupBy "b"
                    // becomes "a=?) group by (b", and an empty selection becomes " 1=1) group by
                    // (b". These unbalanced parentheses form valid SQL only where the provider
                    // wraps the selection in parentheses.
                    cursor = resolver.query(
                            builder.uri,
                            builder.projection,
                            (TextUtils.isEmpty(builder.groupBy) ? builder.selection : (TextUtils.isEmpty(builder.selection) ? (" 1=1) group by (" + builder.groupBy) : (builder.selection + ") group by (" + builder.groupBy))),
                            (TextUtils.isEmpty(builder.selection) ? null : builder.selectionArgs),
                            sortOrder
                    );
                } catch (Throwable t) {

                    AppLog.logFormatted(Log.INFO, "query: " + builder.uri
                            + ",  projection: " + Arrays.toString(builder.projection)
                            + ",  selection: " + (TextUtils.isEmpty(builder.groupBy) ? builder.selection : (TextUtils.isEmpty(builder.selection) ? (" 1=1) group by (" + builder.groupBy) : (builder.selection + ") group by (" + builder.groupBy)))
                            + ",  selectionArgs: " + Arrays.toString((TextUtils.isEmpty(builder.selection) ? null : builder.selectionArgs))
                            + ",  sortOrder: " + (TextUtils.isEmpty(builder.orderBy) ? null : builder.orderBy + (TextUtils.isEmpty(builder.orderDirection) ? "" : builder.orderDirection)));


                    // If the paged query throws, it is retried with the same selection but no
                    // limit clause, so the caller gets every matching row without paging. An
                    // exception thrown here propagates.
                    cursor = resolver.query(builder.uri, builder.projection, (TextUtils.isEmpty(builder.groupBy) ? builder.selection : (TextUtils.isEmpty(builder.selection) ? (" 1=1) group by (" + builder.groupBy) : (builder.selection + ") group by (" + builder.groupBy))), (TextUtils.isEmpty(builder.selection) ? null : builder.selectionArgs), TextUtils.isEmpty(builder.orderBy) ? null : builder.orderBy + (TextUtils.isEmpty(builder.orderDirection) ? "" : builder.orderDirection));
                }
            } else {

                AppLog.logFormatted(Log.INFO, "query: " + builder.uri
                        + ",  projection: " + Arrays.toString(builder.projection)
                        + ",  selection: " + (TextUtils.isEmpty(builder.groupBy) ? builder.selection : (TextUtils.isEmpty(builder.selection) ? (" 1=1) group by (" + builder.groupBy) : (builder.selection + ") group by (" + builder.groupBy)))
                        + ",  selectionArgs: " + Arrays.toString((TextUtils.isEmpty(builder.selection) ? null : builder.selectionArgs))
                        + ",  sortOrder: " + (TextUtils.isEmpty(builder.orderBy) ? null : builder
                        .orderBy + (TextUtils.isEmpty(builder.orderDirection) ? "" : builder
                        .orderDirection)));

                // On the unpaged path the sort order is orderBy joined to orderDirection, or null
                // when orderBy is empty.
                cursor = resolver.query(
                        builder.uri,
                        builder.projection,
                        (TextUtils.isEmpty(builder.groupBy) ? builder.selection : (TextUtils.isEmpty(builder.selection) ? (" 1=1) group by (" + builder.groupBy) : (builder.selection + ") group by (" + builder.groupBy))),
                        (TextUtils.isEmpty(builder.selection) ? null : builder.selectionArgs),
                        TextUtils.isEmpty(builder.orderBy) ? null : builder.orderBy + (TextUtils.isEmpty(builder.orderDirection) ? "" : builder.orderDirection)
                );
            }
            // A null cursor yields null, while a query with no rows yields an empty list, so
            // callers must tell the two apart.
            List<Map<String, String>> result = null;
            if (cursor != null) {
                try {
                    result = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        int count = cursor.getColumnCount();
                        // Every value is read with getString. If two columns share a name, the
                        // later one overwrites the earlier one in the map.
                        HashMap<String, String> dataMap = new HashMap<>(count);
                        for (int i = 0; i < count; i++) {
                            String columnName = cursor.getColumnName(i);
                            String value = cursor.getString(i);
                            dataMap.put(columnName, value);
                        }
                        result.add(dataMap);
                    }
                } finally {
                    // The cursor is closed in finally so it is released even if reading a row
                    // throws.
                    IoUtils.close(cursor);
                }
            }

            return result;
        }
    }
}
