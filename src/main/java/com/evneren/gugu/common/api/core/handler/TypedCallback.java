/*
 * Parses a successful ApiResult into the type argument T declared by the concrete subclass and
 * passes it to Callback's onSuccess(T); on failure only the message is passed to onError.
 */
package com.evneren.gugu.common.api.core.handler;

import android.app.Activity;

import com.evneren.gugu.common.api.core.callback.Callback;
import com.evneren.gugu.common.api.core.callback.Supplier;
import com.evneren.gugu.common.api.core.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypedCallback<T> extends ActivityCallback implements Callback<T> {

    private Supplier<T> typedResult;

    public TypedCallback(Activity activity) {
        super(activity);
    }

    @Override
    protected final void onSuccess(ApiResult result) {
        T resultModel = null;
        // T is read from the direct superclass, which works for, say, new
        // TypedCallback<User>(activity) {...}. A class extending a subclass of TypedCallback sees
        // an unparameterized superclass and gets "ref type missing".
        Type t = getClass().getGenericSuperclass();
        final Type[] actualTypeArguments = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments() : null;
        if (actualTypeArguments == null || actualTypeArguments.length <= 0){
            onError("ref type missing");
        } else {
            resultModel = result.getSuccess(actualTypeArguments[0]);
            // When typedResult is set, its value replaces the parsed model.
            if (typedResult != null) {
                resultModel = typedResult.get();
            }
            onSuccess(resultModel);
        }
    }

    @Override
    protected final void onFailure(Exception e, String error) {
        onError(error);
    }

}
