/*
 * Holds a JSON response mapped through Gson: a top-level suggestion string and a scenes object
 * with four named Scene entries, each carrying its own suggestion and a list of Detail entries
 * that nest label, score, suggestion and a further list of detections.
 */
package com.evneren.gugu.data.component.qiniu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnalyzerV3Info {
    @SerializedName("suggestion")
    public String suggestion;

    @SerializedName("scenes")
    public SceneObj sceneObj;

    public class SceneObj {
        @SerializedName("politician")
        public Scene politician;
        @SerializedName("ads")
        public Scene ads;
        @SerializedName("pulp")
        public Scene pulp;
        @SerializedName("terror")
        public Scene terror;
    }

    public class Scene {
        @SerializedName("details")
        public List<Detail> details;
        @SerializedName("suggestion")
        public String suggestion;
    }

    /**
     * A Detail's score is read as a float, while each Detection's score one level down is a
     * double.
     */
    public class Detail {
        @SerializedName("label")
        public String label;
        @SerializedName("detections")
        public List<Detection> detections;
        @SerializedName("score")
        public float score;
        @SerializedName("suggestion")
        public String suggestion;
    }

    public class Detection{
        @SerializedName("score")
        public double score;
    }
}
