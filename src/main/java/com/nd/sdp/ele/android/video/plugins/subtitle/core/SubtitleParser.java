/*
 * Parses an SRT subtitle file into timed entries. parseSrt first calls judgeFileEncoding to pick a
 * charset from the file's first two bytes. It then reopens the file, groups consecutive non-blank
 * lines into blocks, and turns each block's timing line and text into a SubtitleEntry. Entries go
 * into a TreeMap keyed by their position in the file, starting at 0, so iteration follows file
 * order.
 */
package com.nd.sdp.ele.android.video.plugins.subtitle.core;

import com.nd.sdp.ele.android.video.plugins.subtitle.model.SubtitleEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.TreeMap;

public class SubtitleParser {

    public SubtitleParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Falls back to UTF-8 for any value other than 0xfffe. That includes a missing or unreadable
     * file, whose exception is only printed, and a file shorter than two bytes, where read()
     * yields -1 (an empty file gives p = (-1 << 8) + -1 = -257).
     */
    public static String judgeFileEncoding(String file) {
        String code = "UTF-8";
        int p;
        try {
            try (FileInputStream fis = new FileInputStream(file);
                 BufferedInputStream bis = new BufferedInputStream(fis)) {
                // the first two bytes are read as a byte order mark
                p = (bis.read() << 8) + bis.read();
                // The first byte is the high byte, so bytes 0xFF then 0xFE give 0xFF00 + 0xFE =
                // 0xfffe, the only value that selects "Unicode".
                switch (p) {
                    case 0xfffe:
                        code = "Unicode";
                        break;
                    default:
                        code = "UTF-8";
                        break;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            throw e;
        }
        return code;
    }

    /**
     * Returns null when the file cannot be opened or the charset name is rejected before any line
     * is read. An IOException during reading instead returns the entries parsed so far.
     */
    public static TreeMap<Integer, SubtitleEntry> parseSrt(String path) {
        String encode = judgeFileEncoding(path);
        FileInputStream fis = null;
        TreeMap<Integer, SubtitleEntry> subTitleMap = null;
        try {
            fis = new FileInputStream(path);
            BufferedReader read = new BufferedReader(new InputStreamReader(fis, encode));
            String line;
            subTitleMap = new TreeMap<>();
            StringBuffer buf = new StringBuffer();
            int mapKey = 0;
            // A block is stored when a blank line or the end of the file follows it.
            while ((line = read.readLine()) != null || buf.length() > 0) {
                if(line != null && !line.equals("")){
                    buf.append(line).append("@");
                }else{
                    String[] srtLines = buf.toString().split("@");
                    // A block needs at least a cue number, a timing line and one text line.
                    // Shorter blocks, such as the empty buffer after consecutive blank lines, are
                    // dropped without using up a map key.
                    if(srtLines.length < 3){
                        buf.delete(0, buf.length());
                        continue;
                    }
                    SubtitleEntry sub = new SubtitleEntry();
                    String startTimeStr = srtLines[1];
                    // Reads fixed positions of an "HH:MM:SS,mmm" stamp; for "00:01:02,345 -->
                    // 00:01:05,678" the start is 0 + 60000 + 2000 + 345 = 62345 ms.
                    int startTime = Integer.parseInt(startTimeStr.substring(0, 2)) * 3600 * 1000
                            + Integer.parseInt(startTimeStr.substring(3, 5)) * 60 * 1000
                            + Integer.parseInt(startTimeStr.substring(6, 8)) * 1000
                            + Integer.parseInt(startTimeStr.substring(9, 12));

                    // Offset 17 skips the 12-character start stamp and the 5-character " --> "
                    // separator, so the same example gives an end of 65678 ms.
                    String endTimeStr = startTimeStr.substring(17, startTimeStr.length());
                    int endTime = Integer.parseInt(endTimeStr.substring(0, 2)) * 3600 * 1000
                            + Integer.parseInt(endTimeStr.substring(3, 5)) * 60 * 1000
                            + Integer.parseInt(endTimeStr.substring(6, 8)) * 1000
                            + Integer.parseInt(endTimeStr.substring(9, 12));

                    String srtBody = "";
                    // Text lines are rejoined with newlines and the trailing newline is cut, so a
                    // cue with lines "Hi" and "there" becomes "Hi\nthere".
                    for (int i = 2; i < srtLines.length; i++) {
                        srtBody += srtLines[i] + "\n";
                    }
                    srtBody = srtBody.substring(0, srtBody.length() - 1);

                    sub.setBeginTime(startTime);
                    sub.setEndTime(endTime);
                    sub.setSrtBody(new String(srtBody.getBytes(), "UTF-8"));
                    subTitleMap.put(mapKey, sub);

                    buf.delete(0, buf.length());
                    mapKey ++;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return subTitleMap;
    }
}
