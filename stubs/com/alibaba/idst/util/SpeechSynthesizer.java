// Stand-in for the Alibaba Cloud speech SDK (com.alibaba.idst.util, not available). The speech
// server can't be had: start() answers on a worker thread with silent audio as long as the text
// takes to say (about 4 characters a second at rate 0; rate -500..500 slows or speeds it), as mp3
// frames (MPEG-1 layer III, 44.1 kHz mono) or, for any other format, 16-bit PCM at the sample rate.
package com.alibaba.idst.util;

import java.io.ByteArrayOutputStream;

public class SpeechSynthesizer {
    private final SpeechSynthesizerCallback callback;
    private String token;
    private String text;
    private String format = "pcm";
    private int sampleRate = 16000;
    private int speechRate;
    private volatile boolean stopped;

    SpeechSynthesizer(SpeechSynthesizerCallback callback) {
        this.callback = callback;
    }

    public void setAppkey(String appkey) {}
    public void setToken(String token) { this.token = token; }
    public void setVoice(String voice) {}
    public void setVolume(int volume) {}
    public void setText(String text) { this.text = text; }
    public void setSpeechRate(int rate) { speechRate = Math.max(-500, Math.min(500, rate)); }
    public void setFormat(String format) { this.format = format; }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = Integer.parseInt(sampleRate);
    }

    /** Returns 0 when the request started, a negative code without a token or text. */
    public int start() {
        if (token == null || token.isEmpty() || text == null || text.isEmpty()) return -1;
        stopped = false;
        new Thread(() -> {
            callback.onSynthesisStarted("", 0);
            long millis = text.length() * 250L * 1000L / (1000L + speechRate);
            byte[] audio = "mp3".equals(format) ? silentMp3(millis) : new byte[(int) (millis * sampleRate / 1000) * 2];
            if (stopped) return;
            callback.onBinaryReceived(audio, 0);
            callback.onSynthesisCompleted("", 0);
            callback.onChannelClosed("", 0);
        }).start();
        return 0;
    }

    public int stop() {
        stopped = true;
        return 0;
    }

    private static byte[] silentMp3(long millis) {
        // 128 kbit/s, 44.1 kHz, mono: 417-byte frames of 1152 samples; zero side info decodes as silence.
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long frames = Math.max(1, millis * 44100 / 1152 / 1000);
        for (long i = 0; i < frames; i++) out.write(frame, 0, frame.length);
        return out.toByteArray();
    }
}
