// Stand-in for FFmpegKit: runs the command with Debian's ffmpeg (/usr/bin/ffmpeg) on a background thread.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final int CANCEL = 255;
    private static final List<Session> running = new ArrayList<Session>();

    /**
     * The command is split at white space; single or double quotes keep a part with spaces
     * together. Each line ffmpeg prints goes to the log callback, each progress line (time=...)
     * to the statistics callback, and the exit code to the execute callback.
     */
    public static Session executeAsync(final String command, final ExecuteCallback executeCallback,
                                       final LogCallback logCallback, final StatisticsCallback statisticsCallback) {
        final Session session = new Session();
        synchronized (running) {
            running.add(session);
        }
        // Each command gets a new daemon thread, whereas FFmpegKit runs async commands on its
        // shared executor service.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int rc;
                try {
                    List<String> args = new ArrayList<String>();
                    args.add(FFMPEG);
                    args.add("-nostdin");
                    args.addAll(splitCommand(command));
                    ProcessBuilder builder = new ProcessBuilder(args).redirectErrorStream(true);
                    synchronized (running) {
                        if (session.cancelled) {
                            throw new InterruptedException("cancelled");
                        }
                        session.process = builder.start();
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(session.process.getInputStream(), "UTF-8"));
                    StringBuilder line = new StringBuilder();
                    int c;
                    while ((c = reader.read()) != -1) {
                        // ffmpeg ends its progress lines with '\r'
                        if (c == '\r' || c == '\n') {
                            report(line.toString(), logCallback, statisticsCallback);
                            line.setLength(0);
                        } else {
                            line.append((char) c);
                        }
                    }
                    report(line.toString(), logCallback, statisticsCallback);
                    rc = session.process.waitFor();
                } catch (Exception e) {
                    report(String.valueOf(e.getMessage()), logCallback, null);
                    rc = 1;
                }
                synchronized (running) {
                    running.remove(session);
                    if (session.cancelled) {
                        rc = CANCEL;
                    }
                }
                session.returnCode = new ReturnCode(rc);
                if (executeCallback != null) {
                    executeCallback.apply(session);
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return session;
    }

    /** Stops every running command. */
    public static void cancel() {
        synchronized (running) {
            for (Session session : running) {
                session.cancelled = true;
                if (session.process != null) {
                    session.process.destroy();
                }
            }
        }
    }

    private static void report(String line, LogCallback logCallback, StatisticsCallback statisticsCallback) {
        if (line.length() == 0) {
            return;
        }
        if (logCallback != null) {
            // Each line gives an empty Log here, whereas FFmpegKit's Log carries the line's text,
            // its level and the session id.
            logCallback.apply(new Log());
        }
        int at = line.indexOf("time=");
        if (statisticsCallback != null && at >= 0 && (at == 0 || line.charAt(at - 1) == ' ')) {
            // time=HH:MM:SS.cc (N/A before the first frame)
            String[] hms = line.substring(at + 5).split("\\s")[0].split(":");
            try {
                long ms = Math.round((Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60
                        + Double.parseDouble(hms[2])) * 1000);
                if (ms >= 0) {
                    // Statistics here holds only the time, whereas FFmpegKit's also reports the
                    // frame number, fps, size, bitrate and speed.
                    statisticsCallback.apply(new Statistics(ms));
                }
            } catch (Exception e) {
                // not a time yet
            }
        }
    }

    private static List<String> splitCommand(String command) {
        List<String> args = new ArrayList<String>();
        StringBuilder arg = null;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    arg.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                if (arg == null) {
                    arg = new StringBuilder();
                }
            } else if (Character.isWhitespace(c)) {
                if (arg != null) {
                    args.add(arg.toString());
                    arg = null;
                }
            } else {
                if (arg == null) {
                    arg = new StringBuilder();
                }
                arg.append(c);
            }
        }
        if (arg != null) {
            args.add(arg.toString());
        }
        return args;
    }
}
