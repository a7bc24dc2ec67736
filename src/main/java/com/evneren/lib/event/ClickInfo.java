package com.evneren.lib.event;

import java.util.Map;

/**
 * Network side of the reporter. BiReporter calls both methods synchronously on its report thread,
 * and no upload runs until one is set.
 */
public interface ClickInfo {
    /**
     * do report sync
     * @param reportVersion version of report
     * @param params params to post
     * @param content content to post
     * @return result of this report
     * @throws Exception occur exception in the request
     */
    StickerGuidePopup report(int reportVersion, Map<String, String> params, String content) throws Exception;

    /**
     * get server time
     * @param localDeviceElapsedTime local Device elapsed time
     * @return {@link ServerTime}
     * @throws Exception occur exception in the request
     */
    ServerTime getServerTime(long localDeviceElapsedTime) throws Exception;
}
