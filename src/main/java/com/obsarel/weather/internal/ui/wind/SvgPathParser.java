/*
 * Turns SVG path data text into an android.graphics.Path. parseSegments splits the string at each
 * command letter, and parseNumbers reads the numbers that follow it. Each letter with its numbers
 * becomes a PathDataNode, and PathDataNode.appendToPath replays the nodes onto the Path. A
 * malformed number raises a RuntimeException naming the failing command text, which parsePath
 * wraps again with the whole path string.
 */
package com.obsarel.weather.internal.ui.wind;

import android.graphics.Path;

import java.util.ArrayList;

/**
 * svg画风车的路径解析
 *
 */
public final class SvgPathParser {
    public static Path parsePath(String pathDataString) {
        Path path = new Path();
        PathDataNode[] nodes = parseSegments(pathDataString);
        // Only a null string yields null, so callers must check for it.
        if (nodes == null) return null;
        try {
            PathDataNode.appendToPath(nodes, path);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing " + pathDataString, e);
        }
        return path;
    }

    private static PathDataNode[] parseSegments(String pathData) {
        if (pathData == null) return null;
        ArrayList<PathDataNode> paths = new ArrayList<>();
        int start = 0;
        int end = 1;
        // Each pass takes the text from start up to the next command letter, then moves start onto
        // that letter, so every segment begins with its command. For "M1,2z", the first pass
        // yields M with [1, 2] and leaves start at the z.
        while (end < pathData.length()) {
            int commandEnd = findCommandEnd(pathData, end);
            String cmdStrBuf = pathData.substring(start, commandEnd).trim();
            if (cmdStrBuf.length() > 0) addSegment(paths, cmdStrBuf.charAt(0), parseNumbers(cmdStrBuf));
            end = commandEnd + 1;
            start = commandEnd;
        }

        // A command letter in the last position, like the z above, is never reached by the loop,
        // so it is added here without numbers.
        if (end - start == 1 && start < pathData.length()) {
            addSegment(paths, pathData.charAt(start), new float[0]);
        }
        return paths.toArray(new PathDataNode[paths.size()]);
    }

    // 返回下一个命令字母（e/E除外）的位置
    private static int findCommandEnd(String pathData, int start) {
        int i;
        for (i = start; i < pathData.length(); i++) {
            char ch = pathData.charAt(i);
            // Each product is at most zero only between its bounds, that is, A..Z (65..90) or a..z
            // (97..122). For 'M' (77): 12 * -13 = -156, so the scan stops there. e and E are
            // excluded because they appear inside exponents such as 1e-5.
            if (((ch - 65) * (ch - 90) <= 0 || (ch - 97) * (ch - 122) <= 0) && ch != 101 && ch != 69)
                break;
        }
        // Returns pathData.length() when no further command exists.
        return i;
    }

    private static void addSegment(ArrayList<PathDataNode> segments, char cmd, float[] params) {
        segments.add(new PathDataNode(cmd, params));
    }

    private static float[] parseNumbers(String buf) {
        // z and Z close the path and take no numbers.
        boolean isClose = (buf.charAt(0) == 122) | (buf.charAt(0) == 90);
        if (isClose) return new float[0];
        try {
            // A command of n characters holds fewer than n numbers, so this size always suffices;
            // the array is trimmed at the end.
            float[] results = new float[buf.length()];
            int count = 0;
            int start = 1;
            int length = buf.length();
            NumberParseState state = new NumberParseState();

            // Worked through "c1.5-2.3.4": the '-' ends 1.5 and starts -2.3, and the second '.'
            // ends -2.3 and starts .4, giving [1.5, -2.3, 0.4].
            while (start < length) {
                state.nextAtEnd = false;
                boolean afterExponent = false;
                boolean seenDot = false;
                boolean endOfNumber = false;
                int i;

                for (i = start; i < buf.length(); i++) {
                    switch (buf.charAt(i)) {
                        // A space or comma ends the number and is skipped.
                        case 32:
                        case 44:
                            endOfNumber = true;
                            afterExponent = false;
                            break;
                        case 45:
                            // 不在指数后的负号是下一个数的开始
                            if (i != start && !afterExponent) {
                                state.nextAtEnd = true;
                                endOfNumber = true;
                                afterExponent = false;
                                break;
                            }
                        // A '-' at a number's start falls through to here and is kept as the sign.
                        default:
                            afterExponent = false;
                            break;
                        case 46:
                            if (!seenDot) {
                                afterExponent = false;
                                seenDot = true;
                                break;
                            }
                            // 第二个小数点是下一个数的开始
                            state.nextAtEnd = true;
                            endOfNumber = true;
                            afterExponent = false;
                            break;
                        // Marks an exponent, so a following '-' is its sign rather than the start
                        // of a new number.
                        case 69:
                        case 101:
                            afterExponent = true;
                            break;
                    }
                    if (endOfNumber) {
                        break;
                    }
                }

                state.end = i;
                int end = state.end;
                int newCount = count;

                // An empty span, such as between two separators, adds nothing.
                if (start < end) {
                    newCount = count + 1;
                    results[count] = Float.parseFloat(buf.substring(start, end));
                }

                // When the delimiter is '-' or '.', it belongs to the next number, so scanning
                // restarts on it instead of after it.
                if (state.nextAtEnd) {
                    start = end;
                    count = newCount;
                } else {
                    start = end + 1;
                    count = newCount;
                }
            }

            if (count < 0) {
                throw new IllegalArgumentException();
            } else {
                int resultsLength = results.length;
                if (resultsLength < 0) {
                    throw new ArrayIndexOutOfBoundsException();
                } else {
                    int copyLength = Math.min(count, resultsLength);
                    // Only the count numbers actually found are copied.
                    float[] trimmed = new float[count];
                    System.arraycopy(results, 0, trimmed, 0, copyLength);
                    return trimmed;
                }
            }
        } catch (NumberFormatException e) {
            // Float.parseFloat rejects text such as "1e"; the error is reported with the whole
            // command.
            throw new RuntimeException("error in parsing \"" + buf + "\"", e);
        }
    }

}
