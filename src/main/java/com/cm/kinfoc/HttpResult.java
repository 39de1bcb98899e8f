/*
 * Parses the report endpoint's plain-text answer into a code and an optional data line.
 */
package com.cm.kinfoc;

/**
 * The endpoint's answer: the first line is the code (1 means the row was stored), the second line,
 * when there is one, is the data.
 */
public final class HttpResult {
    public int code = 0;
    public String data = null;

    /**
     * Returns null when the first line is not a number, for example for an empty answer.
     */
    public static HttpResult parse(String body) {
        if (body == null)
            return null;
        // Lines split only on CRLF: "1\r\nok" gives code 1 and data "ok", while "1\nok" stays one
        // line and parses to null.
        String[] lines = body.split("\r\n");
        HttpResult result = new HttpResult();
        try {
            // trim lets stray spaces around the code pass.
            result.code = Integer.parseInt(lines[0].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (lines.length > 1)
            result.data = lines[1];
        return result;
    }
}
