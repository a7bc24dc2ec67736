package com.evneren.gugu.data.model.image;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.evneren.lib.base.ArrayUtils;
import com.evneren.lib.base.Size;
import com.evneren.lib.json.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageBean implements Parcelable, Serializable {
    private static final long serialVersionUID = -2402875918902605998L;
    private static final String HTTP_SCHEME = "http://";
    private static final String HTTPS_SCHEME = "https://";

    // Pair is not Serializable, so the remote pairs are written as a JSON string in writeObject.
    private final transient List<Pair<String, Size>> remoteImages = new ArrayList<>();
    private transient String serialRemoteJson;
    private final List<File> localImages = new ArrayList<>();

    public ImageBean() {
    }

    /**
     * Shallow copy: new lists holding the same Pair and File objects.
     */
    public ImageBean(final ImageBean bean) {
        remoteImages.addAll(bean.remoteImages);
        localImages.addAll(bean.localImages);
    }

    public ImageBean(File... files) {
        localImages.addAll(Arrays.asList(files));
    }

    public ImageBean put(String path, int width, int height) {
        return put(path, new Size(width, height));
    }

    /**
     * Empty paths add nothing, and an existing local path becomes a File with the size dropped.
     * Otherwise an https string with host h and path a/b.jpg?w=1 is stored as a/b.jpg with the
     * given size.
     */
    public ImageBean put(String path, Size size) {
        if (TextUtils.isEmpty(path)) {
            return this;
        }
        if (isLocalFile(path)) {
            return put(toFile(path));
        }

        String remotePath = slipPath(path);
        if (!TextUtils.isEmpty(remotePath)) {
            remoteImages.add(new Pair<>(remotePath, size));
        }
        return this;
    }

    public ImageBean put(File... files) {
        if (ArrayUtils.isEmpty(files)) {
            return this;
        }
        for (File file : files) {
            put(file);
        }
        return this;
    }

    public ImageBean put(File file) {
        if (file != null) {
            localImages.add(file);
        }
        return this;
    }

    /**
     * Compares stripped forms, so a full URL removes the entry stored under its bare path; only
     * the first match is removed.
     */
    public ImageBean remove(String path) {
        if (isLocalFile(path)) {
            return remove(toFile(path));
        }

        String remotePath = slipPath(path);
        for (int i = 0; i < remoteImages.size(); i++) {
            Pair<String, Size> pair = remoteImages.get(i);
            if (TextUtils.equals(remotePath, pair.first)) {
                remoteImages.remove(i);
                return this;
            }
        }
        return this;
    }

    public ImageBean remove(File file) {
        // File.equals compares path strings, so another spelling of the same file is not matched.
        localImages.remove(file);
        return this;
    }

    public ImageBean clear() {
        remoteImages.clear();
        localImages.clear();
        return this;
    }

    public boolean isEmpty() {
        return remoteImages.isEmpty() && localImages.isEmpty();
    }

    public int size() {
        return remoteImages.size() + localImages.size();
    }

    public List<Pair<String, Size>> getRemoteImages() {
        return new ArrayList<>(remoteImages);
    }

    public List<File> getLocalImages() {
        return new ArrayList<>(localImages);
    }

    @Override
    public ImageBean clone() {
        return new ImageBean(this);
    }

    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith("file://")) {
            Uri uri = Uri.parse(path);
            if (new File(uri.getPath()).exists()) {
                return true;
            }
        }
        return new File(path).exists();
    }

    private static File toFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file://")) {
            Uri uri = Uri.parse(path);
            path = uri.getPath();
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    private String slipPath(final String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (isLocalFile(path)) {
            return path;
        }

        String clip = path;
        int index = 0;
        if (clip.toLowerCase().startsWith(HTTPS_SCHEME)) {
            index = clip.indexOf("/", HTTPS_SCHEME.length()) + 1;
        } else if (clip.toLowerCase().startsWith(HTTP_SCHEME)) {
            index = clip.indexOf("/", HTTP_SCHEME.length()) + 1;
        }

        // No slash after the host gives index 0 and keeps the host; a slash at the very end gives
        // an index equal to the length and keeps the whole string.
        if (index > 0 && index < clip.length()) {
            clip = clip.substring(index);
        }

        if (clip.contains("?")) {
            clip = clip.substring(0, clip.indexOf("?"));
        }
        return clip;
    }

    @Override
    public String toString() {
        return "ImageBean{" +
                "remoteImages=" + remoteImages +
                ", localImages=" + localImages +
                '}';
    }

    private void writeObject(final ObjectOutputStream out) throws IOException {
        // The default part holds localImages; the transient remote pairs follow as one JSON
        // string.
        out.defaultWriteObject();
        out.writeObject(JsonUtils.toJson(remoteImages));
    }

    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            // Only saves the text here, because remoteImages is not usable yet in a deserialized
            // instance.
            serialRemoteJson = (String) in.readObject();
        } catch (OptionalDataException e) {
            // Streams written before the JSON entry was added carry no remote data.
            serialRemoteJson = null;
        }
    }

    /**
     * Field initializers do not run on deserialization, so the final remote list is null here. A
     * new ImageBean with real lists is returned instead, taking the local files, which may be null
     * if the stream lacked them, and the pairs parsed from the saved JSON.
     */
    private Object readResolve() {
        ImageBean bean = new ImageBean();
        if (localImages != null) {
            bean.localImages.addAll(localImages);
        }
        if (!TextUtils.isEmpty(serialRemoteJson)) {
            bean.remoteImages.addAll(JsonUtils.fromJson(serialRemoteJson, new TypeToken<List<Pair<String, Size>>>() {
            }));
        }
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order matters: remote JSON first, then the file list, matching the Parcel constructor.
        dest.writeString(JsonUtils.toJson(remoteImages));
        dest.writeList(localImages);
    }

    protected ImageBean(final Parcel in) {
        remoteImages.addAll(JsonUtils.fromJson(in.readString(), new TypeToken<List<Pair<String, Size>>>() {
        }));
        // Fills the already created list; File entries pass through the Parcel as Serializable
        // values.
        in.readList(localImages, File.class.getClassLoader());
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(final Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(final int size) {
            return new ImageBean[size];
        }
    };
}
