/*
 * Pairs a download's output file, fixed at construction, with a percent that can change. The
 * one-argument constructor leaves percent at 0.0.
 */
package com.evneren.gugu.data.model.download;

import java.io.File;

public class DownloadProgress {

    public final File output;
    public double percent;

    public DownloadProgress(File output) {
        this.output = output;
    }

    public DownloadProgress(File output, double percent) {
        this.output = output;
        this.percent = percent;
    }

    @Override
    public String toString() {
        return "DownloadProgress{" +
                "output=" + output +
                ", percent=" + percent +
                '}';
    }
}
