/*
 * Carries photo picker options through a Parcel: the maximum count, the multi-select, detail and
 * compression flags, and the accepted file types. Filter and listener objects cannot be written
 * into a Parcel. So writeToParcel writes only their integer keys and puts the objects into static
 * maps under those keys. The Parcel constructor looks them up and removes them. Because of that
 * removal, a config written once gives back its callbacks only on the first read; a later read
 * under the same key gets null.
 */
package com.evneren.gugu.component.photo;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.filetype.FileType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

final class PhotoConfig implements Parcelable {
    public static final Creator<PhotoConfig> CREATOR = new Creator() {
        @Override
        public final Object[] newArray(int i) {
            return new PhotoConfig[i];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new PhotoConfig(parcel);
        }
    };
    // Callbacks cannot be parcelled, so they are parked here under their keys until read back.
    private static final SparseArray<ShouldChooseChecker> sPendingFilters = new SparseArray();
    static final AtomicInteger sNextId = new AtomicInteger(0);
    private static final SparseArray<PhotoCallback> sPendingListeners = new SparseArray();
    /**
     * With the default keys of -1, writing stores null under -1, and reading back gives null
     * callbacks.
     */
    ShouldChooseChecker filter = null;
    int filterKey = -1;
    PhotoCallback listener = null;
    int listenerKey = -1;
    public int maxCount;
    public List<FileType> mimeTypes = null;
    public boolean multiSelect = true;
    public boolean compressImage = false;
    public boolean showDetail = true;

    /**
     * Maps each file type to a MIME string. JPG becomes "image/jpeg" and others use the
     * lower-cased enum name, so PNG gives "image/png". It returns null, not an empty array, when
     * no types are set.
     */
    public final String[] getMimeTypeNames() {
        String[] names = null;
        if (!CollectionUtils.isEmpty(this.mimeTypes)) {
            names = new String[this.mimeTypes.size()];
            for (int i = 0; i < this.mimeTypes.size(); i++) {
                FileType type = this.mimeTypes.get(i);
                if (type == FileType.JPG) {
                    names[i] = "image/jpeg";
                } else {
                    names[i] = "image/" + type.name().toLowerCase(Locale.ROOT);
                }
            }
        }
        return names;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.maxCount);
        parcel.writeInt(this.filterKey);
        // The map entry is made during writing, so it exists before the reading side runs the
        // constructor.
        sPendingFilters.put(this.filterKey, this.filter);
        parcel.writeInt(this.listenerKey);
        sPendingListeners.put(this.listenerKey, this.listener);
        // Booleans go out as single bytes, and the constructor must read fields in exactly this
        // order.
        parcel.writeByte(this.multiSelect ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.showDetail ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.compressImage ? (byte) 1 : (byte) 0);
        parcel.writeList(this.mimeTypes);
    }

    public PhotoConfig() {
    }

    protected PhotoConfig(Parcel parcel) {
        this.maxCount = parcel.readInt();
        this.filterKey = parcel.readInt();
        this.filter = sPendingFilters.get(this.filterKey);
        // Removing the entry stops the static map from holding on to the callback after it has
        // been handed over.
        sPendingFilters.remove(this.filterKey);
        this.listenerKey = parcel.readInt();
        this.listener = sPendingListeners.get(this.listenerKey);
        sPendingListeners.remove(this.listenerKey);
        this.multiSelect = parcel.readByte() != (byte) 0;
        this.showDetail = parcel.readByte() != (byte) 0;
        this.compressImage = parcel.readByte() != (byte) 0;
        // readList appends into the given list, so a fresh list is made first; after a round trip
        // mimeTypes is a list, not null.
        this.mimeTypes = new ArrayList<>();
        parcel.readList(this.mimeTypes, FileType.class.getClassLoader());
    }
}
