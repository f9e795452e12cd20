// Stand-in for FFmpegKit's StatisticsCallback: called with each progress report of ffmpeg.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
