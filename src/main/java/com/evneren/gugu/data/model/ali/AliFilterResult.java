package com.evneren.gugu.data.model.ali;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The result of one scene (porn, terrorism, sface...) of an Aliyun image scan: label, suggestion,
 * confidence and, for the face scene, the faces found.
 */
public class AliFilterResult {
    @SerializedName("scene")
    private String scene;
    @SerializedName("label")
    private String label;
    @SerializedName("suggestion")
    private String suggestion;
    @SerializedName("rate")
    private float commonScore;
    @SerializedName("sfaceData")
    private List<FaceData> faceData;

    public String getScene() {
        return scene;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public float getCommonScore() {
        return commonScore;
    }

    public List<FaceData> getFaceData() {
        return faceData;
    }

    /** One face area of the image with the people it may show. */
    public static class FaceData {
        @SerializedName("faces")
        private List<FaceInfo> faceInfo;

        public List<FaceInfo> getFaceInfo() {
            return faceInfo;
        }
    }

    /** One person a face may show, with the match confidence. */
    public static class FaceInfo {
        @SerializedName("rate")
        private float rate;

        public float getRate() {
            return rate;
        }
    }
}
