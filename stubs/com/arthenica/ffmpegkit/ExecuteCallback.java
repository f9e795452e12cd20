// Stand-in for FFmpegKit's ExecuteCallback: called on the background thread when the command has ended.
package com.arthenica.ffmpegkit;

public interface ExecuteCallback {
    void apply(Session session);
}
