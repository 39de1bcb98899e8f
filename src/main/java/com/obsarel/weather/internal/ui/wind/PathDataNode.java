/*
 * Turns parsed SVG path commands into calls on an android.graphics.Path. appendToPath walks the
 * nodes in order and keeps the current point, the start of the sub-path and the last second
 * control point, because relative commands, Z and S all depend on them.
 */
package com.obsarel.weather.internal.ui.wind;

import android.graphics.Path;

/**
 * One SVG path command with its numbers. Supports M, L, H, V, C, S and Z, absolute (upper case)
 * and relative (lower case); extra number groups repeat the command, after M as lines.
 */
final class PathDataNode {
    final char type;
    final float[] params;

    PathDataNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /**
     * @throws IllegalArgumentException for a command outside the supported set
     */
    static void appendToPath(PathDataNode[] nodes, Path path) {
        // current point, last second control point, start of the current sub-path
        float x = 0f, y = 0f, ctrlX = 0f, ctrlY = 0f, startX = 0f, startY = 0f;
        // Starting as M means an S at the very beginning takes the current point as its first
        // control point.
        char previous = 'M';
        for (PathDataNode node : nodes) {
            char cmd = Character.toUpperCase(node.type);
            boolean relative = Character.isLowerCase(node.type);
            float[] p = node.params;
            if (cmd == 'Z') {
                path.close();
                // After Z the current point goes back to the sub-path's start, so a following
                // relative command is measured from there.
                x = startX;
                y = startY;
                previous = cmd;
                continue;
            }
            // Numbers used by each repeat of the command; e.g. a C with 12 numbers draws two
            // curves.
            int count = cmd == 'M' || cmd == 'L' ? 2 : cmd == 'H' || cmd == 'V' ? 1 : cmd == 'C' ? 6 : cmd == 'S' ? 4 : -1;
            if (count < 0) {
                throw new IllegalArgumentException("Unsupported path command " + node.type);
            }
            // Numbers that do not fill a whole group are ignored, e.g. an L with 3 numbers draws
            // one line, and an empty array draws nothing.
            for (int i = 0; i + count <= p.length; i += count) {
                // Relative groups start from the point the previous group reached, so m 10 10 20 0
                // moves to (10,10) and then draws a line to (30,10).
                float baseX = relative ? x : 0f;
                float baseY = relative ? y : 0f;
                switch (cmd) {
                    case 'M':
                    case 'L':
                        x = baseX + p[i];
                        y = baseY + p[i + 1];
                        // Only the first pair of an M starts a sub-path and records its start for
                        // Z.
                        if (cmd == 'M' && i == 0) {
                            path.moveTo(x, y);
                            startX = x;
                            startY = y;
                        } else {
                            path.lineTo(x, y);
                        }
                        break;
                    case 'H':
                        x = baseX + p[i];
                        path.lineTo(x, y);
                        break;
                    case 'V':
                        y = baseY + p[i];
                        path.lineTo(x, y);
                        break;
                    case 'C':
                        // Kept so that a following S can mirror it.
                        ctrlX = baseX + p[i + 2];
                        ctrlY = baseY + p[i + 3];
                        path.cubicTo(baseX + p[i], baseY + p[i + 1], ctrlX, ctrlY, baseX + p[i + 4], baseY + p[i + 5]);
                        x = baseX + p[i + 4];
                        y = baseY + p[i + 5];
                        break;
                    default:
                        // S: the first control point mirrors the previous curve's second one
                        float firstX = previous == 'C' || previous == 'S' ? 2 * x - ctrlX : x;
                        float firstY = previous == 'C' || previous == 'S' ? 2 * y - ctrlY : y;
                        ctrlX = baseX + p[i];
                        ctrlY = baseY + p[i + 1];
                        path.cubicTo(firstX, firstY, ctrlX, ctrlY, baseX + p[i + 2], baseY + p[i + 3]);
                        x = baseX + p[i + 2];
                        y = baseY + p[i + 3];
                        break;
                }
                // Set for every group, so a repeated S group mirrors the S drawn just before it,
                // while an S after L, H, V or Z uses the current point.
                previous = cmd;
            }
        }
    }
}
