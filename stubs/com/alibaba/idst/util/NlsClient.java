// Stand-in for the Alibaba Cloud speech SDK (com.alibaba.idst.util, not available): creates
// synthesis requests.
package com.alibaba.idst.util;

public class NlsClient {
    public SpeechSynthesizer createSynthesizerRequest(SpeechSynthesizerCallback callback) {
        return new SpeechSynthesizer(callback);
    }

    public void release() {
    }
}
