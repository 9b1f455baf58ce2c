/*
 * Holds a month's calendar cells and a sign record as read from JSON, and turns the sign record's
 * date string into numbers. Jackson fills the "calendar" key into an array of CalendarDay and the
 * "signs" key into a Signs object. parseToday reads only signs, so setSigns or deserialization
 * must run before it gives a non-null result. It never consults the calendar array.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class SignMonthInfo {
    @JsonProperty("calendar")
    protected CalendarDay[] CalendarDays;
    @JsonProperty("signs")
    protected Signs signs;

    public SignMonthInfo() {
        // Never executed; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CalendarDay[] getCalendarDays() {
        return CalendarDays;
    }
    public Signs getSigns() {
        return signs;
    }

    /**
     * Returns {year, month, day} by slicing the date at offsets 4, 6 and 8; for example "12345678"
     * gives {1234, 56, 78}, since only the digit count is checked, not the ranges. Returns null
     * when signs or its date is null, or when the date is not exactly eight digits, because
     * matches tests the whole string. That check also keeps Integer.parseInt from throwing, since
     * each slice is at most four ASCII digits.
     */
    public int[] parseToday(){
        return signs != null && signs.getDate() != null && signs.getDate().matches("\\d{8}") ?
         new int[]{Integer.parseInt(signs.getDate().substring(0, 4)),
                Integer.parseInt(signs.getDate().substring(4, 6)),
                Integer.parseInt(signs.getDate().substring(6, 8))} : null;
    }
    public void setCalendarDays(CalendarDay[] CalendarDays) {
        this.CalendarDays = CalendarDays;
    }
    public void setSigns(Signs signs) {
        this.signs = signs;
    }

    /**
     * All four fields are plain strings. processIcon reads the camelCase key "processIcon", unlike
     * the snake_case keys used in SignMonth99uInfoV2.
     */
    public static class Signs {
        @JsonProperty("date")
        private String date;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("processIcon")
        private String processIcon;
        @JsonProperty("status")
        private String status;

        public Signs(){
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public String getDate() {
            return date;
        }

        public String getIcon() {
            return icon;
        }

        public String getProcessIcon() {
            return processIcon;
        }

        public String getStatus() {
            return status;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setProcessIcon(String processIcon) {
            this.processIcon = processIcon;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * One calendar cell. All four fields are strings and stay null when their keys are absent.
     */
    public static class CalendarDay {
        @JsonProperty("date")
        private String date;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("status")
        private String status;
        @JsonProperty("text")
        private String text;

        public CalendarDay() {
            // Never executed; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getDate() {
            return date;
        }

        public String getIcon() {
            return icon;
        }

        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
