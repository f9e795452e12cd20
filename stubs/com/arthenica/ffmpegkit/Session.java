// Stand-in for FFmpegKit's Session: one run of an ffmpeg command.
package com.arthenica.ffmpegkit;

public class Session {
    Process process;
    boolean cancelled;
    ReturnCode returnCode;

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
