/*
 * Screens an image by checking content-moderation results that were already fetched for it, and
 * turns each relevant entry into an ImageFilterResult. The implementations share one shape: take
 * one response from the FilterResponseWrapper, narrow it to a list of detections, then check each
 * detection against configured thresholds (ConfigContent.Spec or ConfigContent). The three
 * DEFAULT_ classes read getQiniuFilterResponse and the three ALI_ classes read
 * getAliFilterResponse. Results carry code 1 for the pulp/porn check, 2 for politician/face checks
 * and 3 for terror checks. Each filter's thresholds are fixed at construction, and valid can be
 * called once per wrapper without any other setup.
 */
package com.evneren.gugu.data.component.qiniu.model;

import android.text.TextUtils;

import com.evneren.gugu.data.model.ali.AliFilterResult;
import com.evneren.gugu.data.model.ali.AliResponseInfo;
import com.evneren.gugu.data.model.config.ConfigContent;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.data.remote.model.FilterResponseWrapper;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.ParseUtils;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

/**
 * Contract shared by all six filters: filterName names the check, and valid turns one wrapper into
 * a stream of pass/fail results.
 */
public interface ImageFilter {
    /**
     * Only the ALI_ filters use this value themselves: they compare it with
     * AliFilterResult.getScene() to pick their entries. The DEFAULT_ filters only return it.
     */
    String filterName();

    /**
     * Emits one ImageFilterResult per checked entry, or a single success when there is nothing to
     * check. A failed cast or a null along the chain ends the stream with onError instead of a
     * result.
     */
    Observable<ImageFilterResult> valid(FilterResponseWrapper wrapper);

    /**
     * Pulp check on the sceneObj.pulp scene. Every detail's label is mapped to a level, and the
     * image fails when a spec for that level has a score at or below the detail's score.
     */
    class DEFAULT_PRON_FILTER implements ImageFilter {

        /**
         * Thresholds in which condition holds a level as text ("0", "1" or "2") and score is the
         * minimum detail score that fails the image. It is read on every call to valid and never
         * changed here.
         */
        List<ConfigContent.Spec> specs;

        DEFAULT_PRON_FILTER(List<ConfigContent.Spec> specs) {
            this.specs = specs;
        }

        @Override
        public String filterName() {
            return "pulp";
        }

        @Override
        public Observable<ImageFilterResult> valid(FilterResponseWrapper wrapper) {
            // RxJava 2's just rejects null, so a wrapper without this response makes valid throw
            // when it is called, not through onError.
            return Observable.just(wrapper.getQiniuFilterResponse())
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            AnalyzerV3Info info = (AnalyzerV3Info) o;
                            // The raw Function types lose the generics, so a wrong payload type
                            // shows up only as a ClassCastException in onError.
                            return info.sceneObj.pulp;
                        }
                    }).map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            AnalyzerV3Info.Scene scene = (AnalyzerV3Info.Scene) o;
                            // A scene without details is treated as empty rather than as an error,
                            // so it ends in the single success below.
                            if (scene.details != null) {
                                return scene.details;
                            }
                            return Collections.emptyList();
                        }
                    }).flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            // The Integer.MAX_VALUE passed with this flatMap removes the
                            // concurrency cap. The inner streams are all synchronous, so results
                            // still come out in detail order.
                            List<AnalyzerV3Info.Detail> detailList = (List<AnalyzerV3Info.Detail>) o;
                            // With no details there is nothing to judge, and the image passes with
                            // code 1.
                            if (detailList.isEmpty()) {
                                return Observable.just(ImageFilterResult.success(1));
                            }
                            // Each detail gives exactly one result, so a caller sees as many
                            // results as there are details and has to check each one.
                            return Observable.fromIterable(detailList).flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    AnalyzerV3Info.Detail detail = (AnalyzerV3Info.Detail) o;
                                    // Sent once per detail, before any threshold is checked,
                                    // including when specs is empty.
                                    Analytics.eventWithParam("Z_doyellow_01", "鉴别类型", "色情图片");
                                    if (!CollectionUtils.isEmpty(specs)) {
                                        // "normal" maps to 2, "sexy" to 1, anything else to 0
                                        int level = 0;
                                        if (TextUtils.equals("normal", detail.label)) {
                                            level = 2;
                                        } else if (TextUtils.equals("sexy", detail.label)) {
                                            level = 1;
                                        }
                                        // Example: label "sexy" gives level 1 and so matches the
                                        // spec whose condition is "1". With that spec's score at
                                        // 0.8, a detail score of 0.85 fails the image and 0.7
                                        // passes it. Specs for other levels are skipped.
                                        for (ConfigContent.Spec sex : specs) {
                                            if (TextUtils.equals(String.valueOf(level), sex.condition)) {
                                                if (detail.score >= sex.score) {
                                                    Analytics.eventWithParam("Z_doyellow_02", "鉴黄结果", "色情图片");
                                                    AppLog.error(detail);
                                                    return Observable.just(ImageFilterResult.error(1, "图片涉及敏感内容，请更换！"));
                                                }
                                            }
                                        }
                                    }
                                    // Reached when specs is empty, when no spec has this level as
                                    // its condition, or when every matching spec's score is above
                                    // the detail's score.
                                    Analytics.eventWithParam("Z_doyellow_02", "鉴黄结果", "正常图片");
                                    return Observable.just(ImageFilterResult.success(1));
                                }
                            });

                        }
                    }, Integer.MAX_VALUE);
        }
    }

    /**
     * Politician check on the sceneObj.politician scene. A detail fails when it has at least as
     * many detections as a spec's condition and any one of those detections reaches that spec's
     * score.
     */
    class DEFAULT_POLITICIAN_FILTER implements ImageFilter {

        /**
         * Thresholds in which condition is a detection count given as text and score is the
         * per-detection minimum. Order matters only in that the first failing spec ends the check.
         */
        List<ConfigContent.Spec> specs;

        DEFAULT_POLITICIAN_FILTER(List<ConfigContent.Spec> specs) {
            this.specs = specs;
        }

        @Override
        public String filterName() {
            return "politician";
        }

        @Override
        public Observable<ImageFilterResult> valid(FilterResponseWrapper wrapper) {
            return Observable.just(wrapper.getQiniuFilterResponse())
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            AnalyzerV3Info info = (AnalyzerV3Info) o;
                            return info.sceneObj.politician;
                        }
                    })
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            AnalyzerV3Info.Scene scene = (AnalyzerV3Info.Scene) o;
                            if (scene.details != null) {
                                return scene.details;
                            }
                            return Collections.emptyList();
                        }
                    })
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            List<AnalyzerV3Info.Detail> detailList = (List<AnalyzerV3Info.Detail>) o;
                            if (detailList.isEmpty()) {
                                // An empty detail list passes with code 2, the code every result
                                // of this filter uses.
                                return Observable.just(ImageFilterResult.success(2));
                            }
                            return Observable.fromIterable(detailList).flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    AnalyzerV3Info.Detail detail = (AnalyzerV3Info.Detail) o;
                                    Analytics.eventWithParam("Z_doyellow_01", "鉴别类型", "政治图片");
                                    // A detail with no detections passes outright, so the specs
                                    // are only consulted when at least one face or figure was
                                    // detected.
                                    if (!CollectionUtils.isEmpty(detail.detections) && !CollectionUtils.isEmpty(specs)) {
                                        // a spec's condition is the minimum number of detections
                                        for (ConfigContent.Spec spec : specs) {
                                            // Example: condition "2" and score 0.6 with detections
                                            // scored 0.3 and 0.7. There are 2 detections, which
                                            // meets the count of 2, and 0.7 ≥ 0.6, so the image
                                            // fails. With only the 0.7 detection, that spec would
                                            // be skipped.
                                            if (detail.detections.size() >= ParseUtils.parseInt(spec.condition, 0)) {
                                                // A single detection at or above the score is
                                                // enough. The detections are not averaged or counted
                                                // a second time.
                                                for (AnalyzerV3Info.Detection detection : detail.detections) {
                                                    if (detection.score >= spec.score) {
                                                        Analytics.eventWithParam("Z_doyellow_02", "鉴黄结果", "政治图片");
                                                        // The failure is sent under the same analytics event
                                                        // name as the pulp check, with a different value.
                                                        return Observable.just(ImageFilterResult.error(2, "图片涉及敏感内容，请更换！"));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    Analytics.eventWithParam("Z_doyellow_02", "鉴黄结果", "正常图片");
                                    return Observable.just(ImageFilterResult.success(2));
                                }
                            });

                        }
                    }, Integer.MAX_VALUE);
        }
    }

    /**
     * Terror check on the sceneObj.terror scene. Any detail whose suggestion is not "pass" fails
     * when its score reaches the score of any spec. Unlike the other two default filters, it sends
     * no analytics events.
     */
    class DEFAULT_TERROR_FILTER implements ImageFilter {

        List<ConfigContent.Spec> specs;

        DEFAULT_TERROR_FILTER(List<ConfigContent.Spec> specs) {
            this.specs = specs;
        }

        @Override
        public String filterName() {
            return "terror";
        }

        @Override
        public Observable<ImageFilterResult> valid(FilterResponseWrapper wrapper) {
            return Observable.just(wrapper.getQiniuFilterResponse())
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            AnalyzerV3Info info = (AnalyzerV3Info) o;
                            return info.sceneObj.terror;
                        }
                    })
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            AnalyzerV3Info.Scene scene = (AnalyzerV3Info.Scene) o;
                            if (scene.details != null) {
                                return scene.details;
                            }
                            return Collections.emptyList();
                        }
                    }).flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            List<AnalyzerV3Info.Detail> detailList = (List<AnalyzerV3Info.Detail>) o;
                            if (detailList.isEmpty()) {
                                // No details means the image passes with code 3.
                                return Observable.just(ImageFilterResult.success(3));
                            }
                            return Observable.fromIterable(detailList)
                                    .flatMap(new Function() {
                                        @Override
                                        public Object apply(Object o) throws Exception {
                                            AnalyzerV3Info.Detail detail = (AnalyzerV3Info.Detail) o;
                                            // TextUtils.equals treats a null suggestion as
                                            // different from "pass", so such a detail still goes
                                            // through the thresholds.
                                            if (!TextUtils.equals("pass", detail.suggestion)) {
                                                if (!CollectionUtils.isEmpty(specs)) {
                                                    // spec.condition is never read here. The loop in
                                                    // effect compares the detail's score with the lowest
                                                    // spec score; for example, specs scored 0.9 and 0.5
                                                    // fail a detail scored 0.6.
                                                    for (ConfigContent.Spec sex : specs) {
                                                        if (detail.score >= sex.score) {
                                                            AppLog.error(detail);
                                                            return Observable.just(ImageFilterResult.error(3, "图片涉及暴恐内容，请更换！"));
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached for "pass" details, when specs is empty, or
                                            // when the score is below every spec's score.
                                            return Observable.just(ImageFilterResult.success(3));
                                        }
                                    });
                        }
                    }, Integer.MAX_VALUE);

        }
    }

    /**
     * Porn check over the results list of getAliFilterResponse. Only entries whose scene equals
     * "porn" are judged: each label is mapped to a level, and a spec applies when that level is at
     * or below the spec's numeric condition.
     */
    class ALI_PORN_FILTER implements ImageFilter {
        List<ConfigContent.Spec> specs;

        ALI_PORN_FILTER(List<ConfigContent.Spec> specs) {
            this.specs = specs;
        }

        @Override
        public String filterName() {
            return "porn";
        }

        @Override
        public Observable<ImageFilterResult> valid(FilterResponseWrapper wrapper) {
            // Same null rule as the other filters: a missing response makes Observable.just throw
            // when valid is called.
            return Observable.just(wrapper.getAliFilterResponse())
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            AliResponseInfo info = (AliResponseInfo) o;
                            // Empty results become an empty list, so the next step can answer with
                            // a single success.
                            if (CollectionUtils.isEmpty(info.getResults())) {
                                return Collections.emptyList();
                            }
                            return info.getResults();
                        }
                    }).flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            List<AliFilterResult> filterResults = (List<AliFilterResult>) o;
                            // Only a list that is empty as a whole gives this success. If the list
                            // has entries but none match the scene, the filter below lets nothing
                            // through and valid completes without emitting any result.
                            if (CollectionUtils.isEmpty(filterResults)) {
                                return Observable.just(ImageFilterResult.success(1));
                            }
                            return Observable.fromIterable(filterResults).filter(new Predicate() {
                                @Override
                                public boolean test(Object o) throws Exception {
                                    AliFilterResult aliFilterResult = (AliFilterResult) o;
                                    // filterName() here is this class's own "porn", so each ALI_
                                    // filter keeps only its own scene's entries.
                                    return TextUtils.equals(aliFilterResult.getScene(), filterName());
                                }
                            }).flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    AliFilterResult aliFilterResult = (AliFilterResult) o;
                                    // With no thresholds configured, each matching entry passes
                                    // with code 1.
                                    if (CollectionUtils.isEmpty(specs)) {
                                        return Observable.just(ImageFilterResult.success(1));
                                    }
                                    // "normal" maps to 2, "sexy" to 1, anything else to 0
                                    int suggestion = 0;
                                    if (TextUtils.equals("normal", aliFilterResult.getLabel())) {
                                        suggestion = 2;
                                    } else if (TextUtils.equals("sexy", aliFilterResult.getLabel())) {
                                        suggestion = 1;
                                    }
                                    // Example: a spec with condition "1" covers levels 0 and 1
                                    // (any label other than normal, and sexy) but not normal (2).
                                    // A "sexy" entry with common score 95 fails under that spec if
                                    // its score is 90, and passes if its score is 96.
                                    for (ConfigContent.Spec spec : specs) {
                                        int condition = ParseUtils.parseInt(spec.condition, 0);
                                        if (suggestion <= condition) {
                                            if (aliFilterResult.getCommonScore() >= spec.score) {
                                                AppLog.error(aliFilterResult);
                                                return Observable.just(ImageFilterResult.error(1, "图片涉及敏感内容，请更换！"));
                                            }
                                        }
                                    }
                                    // Passes when no spec both covers the level and has a score at
                                    // or below the entry's common score.
                                    return Observable.just(ImageFilterResult.success(1));
                                }
                            });
                        }
                    }, Integer.MAX_VALUE);
        }
    }

    /**
     * Face check over results whose scene is "sface". An entry fails when it has at least a spec's
     * condition in face entries and any face inside them reaches that spec's score.
     */
    class ALI_POLITICIAN_FILTER implements ImageFilter {

        List<ConfigContent.Spec> specs;

        ALI_POLITICIAN_FILTER(List<ConfigContent.Spec> specs) {
            this.specs = specs;
        }

        @Override
        public String filterName() {
            return "sface";
        }

        @Override
        public Observable<ImageFilterResult> valid(FilterResponseWrapper wrapper) {
            return Observable.just(wrapper.getAliFilterResponse())
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            AliResponseInfo info = (AliResponseInfo) o;
                            if (CollectionUtils.isEmpty(info.getResults())) {
                                return Collections.emptyList();
                            }
                            return info.getResults();
                        }
                    }).flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            List<AliFilterResult> filterResults = (List<AliFilterResult>) o;
                            if (CollectionUtils.isEmpty(filterResults)) {
                                return Observable.just(ImageFilterResult.success(2));
                            }
                            return Observable.fromIterable(filterResults).filter(new Predicate() {
                                @Override
                                public boolean test(Object o) throws Exception {
                                    AliFilterResult aliFilterResult = (AliFilterResult) o;
                                    return TextUtils.equals(aliFilterResult.getScene(), filterName());
                                }
                            }).flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    AliFilterResult aliFilterResult = (AliFilterResult) o;
                                    // Entries with no face data pass with code 2, just as they do
                                    // when no specs are configured.
                                    if (CollectionUtils.isEmpty(specs) ||
                                            CollectionUtils.isEmpty(aliFilterResult.getFaceData())) {
                                        return Observable.just(ImageFilterResult.success(2));
                                    }
                                    // a spec's condition is the minimum number of faces
                                    for (ConfigContent.Spec spec : specs) {
                                        int condition = ParseUtils.parseInt(spec.condition, 0);
                                        // Example: condition "1" and score 80 with one face entry
                                        // that holds rates 40 and 85. One entry meets the count,
                                        // and 85 ≥ 80, so the image fails.
                                        if (aliFilterResult.getFaceData().size() >= condition) {
                                            for (AliFilterResult.FaceData faceDatum : aliFilterResult.getFaceData()) {
                                                // A face entry without face info is skipped, and the
                                                // others are still checked.
                                                if (faceDatum.getFaceInfo() != null) {
                                                    for (AliFilterResult.FaceInfo faceInfo : faceDatum.getFaceInfo()) {
                                                        if (faceInfo.getRate() >= spec.score) {
                                                            // The failure is returned without logging the entry,
                                                            // unlike the porn and terror filters.
                                                            return Observable.just(ImageFilterResult.error(2, "图片涉及敏感内容，请更换！"));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    return Observable.just(ImageFilterResult.success(2));
                                }
                            });
                        }
                    }, Integer.MAX_VALUE);
        }
    }

    /**
     * Terror and politics check over results whose scene is "terrorism", driven by whole
     * ConfigContent entries. A type 3 config judges non-political labels per label, and a type 2
     * config judges the "politics" label. success() picks the pass code from the label.
     */
    class ALI_TERROR_FILTER implements ImageFilter {

        /**
         * Read in list order. The first config that returns or breaks decides the result, so its
         * position changes the outcome.
         */
        List<ConfigContent> configs;

        ALI_TERROR_FILTER(List<ConfigContent> configs) {
            this.configs = configs;
        }

        @Override
        public String filterName() {
            return "terrorism";
        }

        @Override
        public Observable<ImageFilterResult> valid(FilterResponseWrapper wrapper) {
            return Observable.just(wrapper.getAliFilterResponse())
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            AliResponseInfo info = (AliResponseInfo) o;
                            if (CollectionUtils.isEmpty(info.getResults())) {
                                return Collections.emptyList();
                            }
                            return info.getResults();
                        }
                    }).flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            List<AliFilterResult> filterResults = (List<AliFilterResult>) o;
                            if (CollectionUtils.isEmpty(filterResults)) {
                                return Observable.just(ImageFilterResult.success(3));
                            }
                            return Observable.fromIterable(filterResults).filter(new Predicate() {
                                @Override
                                public boolean test(Object o) throws Exception {
                                    AliFilterResult aliFilterResult = (AliFilterResult) o;
                                    return TextUtils.equals(aliFilterResult.getScene(), filterName());
                                }
                            }).flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    AliFilterResult result = (AliFilterResult) o;

                                    // With no configs, the entry passes under the code that its
                                    // label selects.
                                    if (CollectionUtils.isEmpty(configs)) {
                                        return success(result);
                                    }
                                    // Configs whose type is neither 2 nor 3 are passed over
                                    // without effect.
                                    for (ConfigContent config : configs) {
                                        if (config.type == 3) {
                                            // A political entry is left to a type 2 config, so it
                                            // moves on to the next config.
                                            if (TextUtils.equals(result.getLabel(), "politics")) {
                                                continue;
                                            }
                                            // break leaves the whole config loop, not just this
                                            // config, so a "pass" suggestion skips every later
                                            // config and goes straight to success.
                                            if (TextUtils.equals(result.getSuggestion(), "pass")) {
                                                break;
                                            }
                                            boolean isFound = false;
                                            // A label counts as covered if some spec's condition
                                            // names it. "normal" always counts as covered, even
                                            // when no spec names it.
                                            for (ConfigContent.Spec spec : config.spec) {
                                                if (TextUtils.equals("normal", result.getLabel()) || TextUtils.equals(spec.condition, result.getLabel())) {
                                                    isFound = true;
                                                }
                                            }
                                            // labels not covered by any spec are checked as "others"
                                            if (!isFound) {
                                                // This changes the shared result object. Later
                                                // configs and success() see "others", and only the
                                                // spec whose condition is "others" applies. For
                                                // example, an uncovered label "fire" with score 92
                                                // fails against an "others" spec of score 90.
                                                result.setLabel("others");
                                            }
                                            for (ConfigContent.Spec spec : config.spec) {
                                                // Only a spec whose condition equals the label is
                                                // compared, so a "normal" label can fail only under
                                                // a spec whose condition is "normal".
                                                if (TextUtils.equals(spec.condition, result.getLabel())) {
                                                    if (result.getCommonScore() >= spec.score) {
                                                        AppLog.error(result);
                                                        return Observable.just(ImageFilterResult.error(3, "图片涉及暴恐内容，请更换！"));
                                                    }
                                                }
                                            }
                                        } else if (config.type == 2) {
                                            // Only political entries are judged here. Every other
                                            // label moves on to the next config.
                                            if (!TextUtils.equals(result.getLabel(), "politics")) {
                                                continue;
                                            }
                                            // As in type 3, a "pass" suggestion ends all config
                                            // checking and the entry passes.
                                            if (TextUtils.equals(result.getSuggestion(), "pass")) {
                                                break;
                                            }
                                            // spec.condition is ignored here. The entry fails as
                                            // soon as its common score reaches any spec's score,
                                            // so the lowest spec score is in effect the threshold.
                                            for (ConfigContent.Spec spec : config.spec) {
                                                if (result.getCommonScore() >= spec.score) {
                                                    AppLog.error(result);
                                                    // A political block is reported with code 2, like a
                                                    // political success from success().
                                                    return Observable.just(ImageFilterResult.error(2, "图片涉及敏感内容，请更换！"));
                                                }
                                            }

                                        }
                                    }
                                    // Reached when every applicable spec's score is above the
                                    // entry's common score, or when no config applied.
                                    return success(result);
                                }
                            });
                        }
                    }, Integer.MAX_VALUE);

        }

        /**
         * Returns code 2 for a "politics" label and code 3 for anything else, including null or a
         * label rewritten to "others". Pass codes therefore match the failure codes used by the
         * type 2 and type 3 branches.
         */
        final Observable<ImageFilterResult> success(AliFilterResult result) {
            if (result.getLabel() != null && TextUtils.equals(result.getLabel(), "politics")) {
                return Observable.just(ImageFilterResult.success(2));
            } else {
                return Observable.just(ImageFilterResult.success(3));
            }
        }
    }
}
