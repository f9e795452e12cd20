// Stand-in for FFmpegKit's Statistics: the progress of a running command.
package com.arthenica.ffmpegkit;

public class Statistics {
    private final long time;

    Statistics(long time) {
        this.time = time;
    }

    /** @return the position reached in the output, in milliseconds */
    public long getTime() {
        return time;
    }
}
