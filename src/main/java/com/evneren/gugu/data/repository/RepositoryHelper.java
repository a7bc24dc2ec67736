/*
 * Gson TypeAdapterFactory for every Collection type that reads leniently and writes each element
 * by its runtime type. create resolves the element type and a constructor for the declared
 * collection. It then builds an Adapter whose element adapter is wrapped in
 * TypeAdapterRuntimeTypeWrapper. Reading turns JSON null or any non-array value into an empty
 * collection instead of failing; writing emits a JSON array.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Collection;
import java.util.HashMap;

final class RepositoryHelper {
    static final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
        /**
         * With an empty instance-creator map, collections are built by Gson's default rules, such
         * as ArrayList for a declared List or LinkedHashSet for a Set.
         */
        private final ConstructorConstructor constructorConstructor = new ConstructorConstructor(new HashMap<>());

        CollectionTypeAdapterFactory() {
        }

        @Override
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Type type = typeToken.getType();
            Class rawType = typeToken.getRawType();
            // Returning null for non-collections lets Gson try its other factories for that type.
            if (!Collection.class.isAssignableFrom(rawType)) {
                return null;
            }
            // For List<String> this resolves to String; for a raw List it resolves to Object.
            Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
            return new Adapter(gson, elementType, gson.getAdapter(TypeToken.get(elementType)), this.constructorConstructor.get(typeToken));
        }

        static final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
            private final Gson gson;
            private final TypeAdapter<T> delegate;
            private final Type runtimeType;

            TypeAdapterRuntimeTypeWrapper(Gson gson, TypeAdapter<T> delegate, Type runtimeType) {
                this.gson = gson;
                this.delegate = delegate;
                this.runtimeType = runtimeType;
            }

            @Override
            public final T read(JsonReader in) throws IOException {
                // Reading always uses the declared element adapter; the runtime type matters only
                // when writing.
                return this.delegate.read(in);
            }

            @Override
            public final void write(JsonWriter out, T value) throws IOException {
                TypeAdapter chosen = this.delegate;
                Type runtimeType = this.runtimeType;
                // Since any Class counts, a non-null value switches to its own class unless the
                // declared type is parameterized or a wildcard: an Integer in a List<Number> is
                // looked up as Integer.
                if (value != null && (runtimeType == Object.class || (runtimeType instanceof TypeVariable) || (runtimeType instanceof Class))) {
                    runtimeType = value.getClass();
                }
                // When the type did not change, the delegate is used directly with no new lookup.
                if (runtimeType != this.runtimeType) {
                    TypeAdapter runtimeTypeAdapter = this.gson.getAdapter(TypeToken.get(runtimeType));
                    // A reflective adapter for the runtime type only wins when the declared one is reflective too
                    if ((runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) && !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                        runtimeTypeAdapter = this.delegate;
                    }
                    chosen = runtimeTypeAdapter;
                }
                chosen.write(out, value);
            }
        }

        /**
         * objectConstructor builds a fresh collection on every read, so two results never share
         * one empty instance.
         */
        static final class Adapter<E> extends TypeAdapter<Collection<E>> {
            private final TypeAdapter<E> elementAdapter;
            private final ObjectConstructor<? extends Collection<E>> objectConstructor;

            public Adapter(Gson context, Type elementType, TypeAdapter<E> elementTypeAdapter, ObjectConstructor<? extends Collection<E>> objectConstructor) {
                this.elementAdapter = new TypeAdapterRuntimeTypeWrapper(context, elementTypeAdapter, elementType);
                this.objectConstructor = objectConstructor;
            }

            @Override
            public final void write(JsonWriter out, Collection<E> collection) throws IOException {
                // A null collection is written as JSON null, not as an empty array.
                if (collection == null) {
                    out.nullValue();
                    return;
                }
                out.beginArray();
                for (E element : collection) {
                    this.elementAdapter.write(out, element);
                }
                out.endArray();
            }

            // Null or non-array values are read as an empty collection
            @Override
            public final Collection<E> read(JsonReader in) throws IOException {
                // The null token is consumed so the reader moves past it; skipValue likewise skips
                // an object or primitive such as {"a":1} or "x".
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return (Collection) this.objectConstructor.construct();
                } else if (in.peek() != JsonToken.BEGIN_ARRAY) {
                    in.skipValue();
                    return (Collection) this.objectConstructor.construct();
                } else {
                    Collection<E> collection = (Collection) this.objectConstructor.construct();
                    in.beginArray();
                    while (in.hasNext()) {
                        // Each element is added exactly as the element adapter returns it,
                        // including null if that adapter yields null for a JSON null.
                        collection.add(this.elementAdapter.read(in));
                    }
                    in.endArray();
                    return collection;
                }
            }
        }
    }

    RepositoryHelper() {
    }
}
