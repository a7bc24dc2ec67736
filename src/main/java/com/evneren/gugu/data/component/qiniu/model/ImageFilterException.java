/*
 * Reports failed image checks as a runtime exception holding a map from each file to its list of
 * ImageFilterResult entries. The public constructors take a map, one file with a list, or one file
 * with one result, wrapping the smaller forms in singleton collections and passing through the
 * private constructor for the base message. getFirstResult and getMessage look only at the list of
 * the first map entry in iteration order.
 */
package com.evneren.gugu.data.component.qiniu.model;

import android.text.TextUtils;

import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.exception.BaseRuntimeException;
import com.evneren.lib.exception.ExceptionMessages;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageFilterException extends BaseRuntimeException {
    private static final long serialVersionUID = -5339228241204862429L;

    public Map<File, List<ImageFilterResult>> results;

    /**
     * The base message is built from a new, unthrown Exception; because getMessage is overridden
     * below, calls to getMessage never return it.
     */
    private ImageFilterException() {
        super(ExceptionMessages.getErrorMessage(new Exception()));
    }

    public ImageFilterException(Map<File, List<ImageFilterResult>> results) {
        this();
        this.results = results;
    }

    public ImageFilterException(File file, List<ImageFilterResult> results) {
        this(Collections.singletonMap(file, results));
    }

    public ImageFilterException(File file, ImageFilterResult result) {
        this(file, Collections.singletonList(result));
    }

    /**
     * Returns the whole first list, passing entries included, when at least one entry in it
     * failed: [success, error] comes back as is, while [success, success] or an empty list give an
     * empty list.
     */
    public List<ImageFilterResult> getFirstResult() {
        if (!CollectionUtils.isEmpty(results)) {
            Iterator<List<ImageFilterResult>> iterator = results.values().iterator();
            if (iterator.hasNext()) {
                List<ImageFilterResult> result = iterator.next();
                if (!CollectionUtils.isEmpty(result)) {
                    boolean hasError = false;
                    for (ImageFilterResult r : result) {
                        if (!r.isValidity) {
                            hasError = true;
                            break;
                        }
                    }
                    if (hasError) {
                        return result;
                    }
                }
            }
        }
        return Collections.emptyList();
    }

    @Override
    public String getLocalizedMessage() {
        return String.valueOf(results);
    }

    @Override
    public String getMessage() {
        if (!CollectionUtils.isEmpty(results)) {
            Iterator<List<ImageFilterResult>> iterator = results.values().iterator();
            if (iterator.hasNext()) {
                List<ImageFilterResult> result = iterator.next();
                if (!CollectionUtils.isEmpty(result)) {
                    for (ImageFilterResult r : result) {
                        String message = r.reason;
                        // Failed entries with an empty reason are skipped; if no failed entry has
                        // a reason, the fixed fallback text below is returned.
                        if (!r.isValidity && !TextUtils.isEmpty(message)) {
                            return message;
                        }
                    }
                }
            }
        }
        return "图片不符合要求";
    }
}
