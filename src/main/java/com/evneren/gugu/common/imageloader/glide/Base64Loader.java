/*
 * Glide model loader that turns a String model into a ByteBuffer by Base64-decoding the text after
 * its first comma, as in a data URI. The factory builds a loader; buildLoadData keys the cache on
 * the whole model string and pairs that key with a fetcher, which decodes synchronously and
 * reports either the bytes or the failure through Glide's callback.
 */
package com.evneren.gugu.common.imageloader.glide;

import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public class Base64Loader implements ModelLoader<String, ByteBuffer> {

    /**
     * Returns false for every model; Glide checks handles before it builds load data, so the
     * registry does not pick this loader for any model.
     */
    @Override
    public boolean handles(String model) {
        return false;
    }

    @Override
    public LoadData<ByteBuffer> buildLoadData(
            String model, int width, int height, Options options) {
        // The key is the full string, so two models that differ only before the comma still get
        // different cache keys.
        return new LoadData<>(new ObjectKey(model), new Base64DataFetcher(model));
    }

    public static class Base64LoaderFactory implements ModelLoaderFactory<String, ByteBuffer> {

        @Override
        public ModelLoader<String, ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
            return new Base64Loader();
        }

        @Override
        public void teardown() {

        }
    }

    /**
     * A non-static inner class, so each fetcher keeps a reference to the loader that created it.
     */
    class Base64DataFetcher implements DataFetcher<ByteBuffer> {
        private String mModel;

        public Base64DataFetcher(String model) {
            mModel = model;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super ByteBuffer> callback) {
            // The decode runs on the calling thread. Malformed input is reported through
            // onLoadFailed.
            String encoded = getBase64SectionOfModel();
            if (encoded == null) {
                // Reached when the model is null or has zero length.
                callback.onLoadFailed(new NullPointerException("data is null"));
            } else {
                byte[] bytes;
                try {
                    bytes = Base64.decode(encoded, Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    callback.onLoadFailed(e);
                    return;
                }
                // wrap uses the decoded array directly, without copying it.
                callback.onDataReady(ByteBuffer.wrap(bytes));
            }
        }

        /**
         * There is nothing to release or interrupt, because loading holds no resources and
         * finishes before loadData returns.
         */
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {

        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        // Returns the part of the model after the first comma
        private String getBase64SectionOfModel() {
            if (TextUtils.isEmpty(mModel)) {
                return null;
            } else {
                // Without a comma, indexOf returns -1 and substring(0) returns the whole model;
                // "x,abc" yields "abc".
                int from = mModel.indexOf(',');
                return mModel.substring(from + 1);
            }
        }
    }
}
