// Stand-in for FFmpegKit's LogCallback: called with each line that ffmpeg prints.
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
