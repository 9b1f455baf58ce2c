/*
 * Parses ISO 8601 text with Jackson's StdDateFormat. A null input throws a ParseException at
 * offset 0 before it reaches the formatter.
 */
package com.nd.sdp.star.starmodule.util;

import com.fasterxml.jackson.databind.util.StdDateFormat;

import java.text.ParseException;
import java.util.Date;

/** Reads ISO 8601 times such as "2017-03-05T10:00:00.000+0800". */
public class ISO8601Utils {

    public static Date parse(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("no date", 0);
        }
        return new StdDateFormat().parse(date);
    }
}
