// Stand-in for FFmpegKit's Log: one line that ffmpeg printed (the app reads nothing of it).
package com.arthenica.ffmpegkit;

public class Log {
}
