// Stand-in for FFmpegKit's ReturnCode: the exit code of ffmpeg (255 when cancelled).
package com.arthenica.ffmpegkit;

public class ReturnCode {
    private final int value;

    ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == 0;
    }
}
