/*
 * Carries tracking events inside an Intent so they are reported on the receiving side. A sender
 * appends BiPageEventV2Point objects to a list stored under EXTRA_BI_PAGE_EVENT_V2. The receiver
 * calls trackPageEventV2FromIntent, which tracks each point in the order it was added through
 * BiManagerUtils, then removes the extra.
 */
package com.evneren.gugu.data.component.bi;

import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class BiPageManagerUtils {


    /**
     * Both the add and the track methods read this extra and cast it to ArrayList, so nothing else
     * may be stored under this key.
     */
    public static final String EXTRA_BI_PAGE_EVENT_V2 = "extra_bi_page_event_v2";

    public static class BiPageEventV2Point implements Serializable {
        /**
         * Serialized points travel in Intent extras; a fixed serialVersionUID keeps them readable
         * after compatible changes to the class.
         */
        private static final long serialVersionUID = -3304168489173108926L;
        private String biKey;
        private String getuiTaskId;
        private String getuiMessageId;
        private String sceneId;
        private String actId;

        private ArrayList<String> values;

        public BiPageEventV2Point(String biKey) {
            this.biKey = biKey;
        }

        public BiPageEventV2Point(String biKey, ArrayList<String> values, String getuiTaskId, String getuiMessageId) {
            this.biKey = biKey;
            this.values = values;
            this.getuiTaskId = getuiTaskId;
            this.getuiMessageId = getuiMessageId;
        }

        public BiPageEventV2Point(String biKey, String sceneId, String actId, ArrayList<String> values) {
            this.biKey = biKey;
            this.sceneId = sceneId;
            this.actId = actId;
            this.values = values;
        }

        /**
         * Does nothing when biKey is null or empty, and replaces a null values list with an empty
         * one. The scene variant runs when either sceneId or actId is non-empty. Points built with
         * the first two constructors never set those fields, so they always take the plain path.
         */
        public void track() {
            if (!TextUtils.isEmpty(biKey)) {
                ArrayList<String> trackValues = values != null ? values : new ArrayList<String>();
                if (TextUtils.isEmpty(sceneId) && TextUtils.isEmpty(actId)) {
                    BiManagerUtils.trackPageEventV2(biKey, trackValues);
                } else {
                    BiManagerUtils.trackPageEventV2WithScene(biKey, sceneId, actId, trackValues);
                }
            }
        }

        public String getGetuiTaskId() {
            return getuiTaskId;
        }

        public String getGetuiMessageId() {
            return getuiMessageId;
        }
    }

    /**
     * A non-null value becomes a one-element list, for example "a" gives ["a"]. A null value
     * passes null, which track later turns into an empty list.
     */
    public static void addPageEventV2ToIntent(Intent intent, String biKey, String value,  String getuiTaskId, String getuiMessageId) {
        ArrayList<String> values = null;
        if (value != null) {
            values = new ArrayList<>();
            values.add(value);
        }
        addPageEventV2ToIntent(intent, new BiPageEventV2Point(biKey, values, getuiTaskId, getuiMessageId));
    }

    /**
     * Appends the event to any list already stored under the key and stores the list back, so
     * repeated calls build up points in call order. A null intent or null event is ignored.
     */
    private static void addPageEventV2ToIntent(Intent intent, BiPageEventV2Point event) {
        if (intent != null && event != null) {
            ArrayList<BiPageEventV2Point> pageEventV2Points
                    = (ArrayList<BiPageEventV2Point>) intent.getSerializableExtra(EXTRA_BI_PAGE_EVENT_V2);
            if (pageEventV2Points == null) {
                pageEventV2Points = new ArrayList<>();
            }
            pageEventV2Points.add(event);
            intent.putExtra(EXTRA_BI_PAGE_EVENT_V2, pageEventV2Points);
        }
    }

    public static void trackPageEventV2FromIntent(Intent intent) {
        if (intent != null) {
            ArrayList<BiPageEventV2Point> pageEventV2Points
                    = (ArrayList<BiPageEventV2Point>) intent.getSerializableExtra(EXTRA_BI_PAGE_EVENT_V2);
            if (pageEventV2Points != null) {
                for (BiPageEventV2Point point : pageEventV2Points) {
                    point.track();
                }
                // Removing the extra after tracking means a second call on the same Intent tracks
                // nothing, so each point is reported once.
                intent.removeExtra(EXTRA_BI_PAGE_EVENT_V2);
            }
        }
    }
}
