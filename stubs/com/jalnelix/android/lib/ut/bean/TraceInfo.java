package com.jalnelix.android.lib.ut.bean;

/**
 * Stand-in for the analytics library's trace (the maker's, not available here): the builder
 * carries page, event id and arg1, printed by toString for the log.
 */
public class TraceInfo {

    public static class TraceBuilder {
        private String page;
        private int eventId;
        private String arg1;

        public TraceBuilder setPage(String page) {
            this.page = page;
            return this;
        }

        public TraceBuilder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public TraceBuilder setArg1(String arg1) {
            this.arg1 = arg1;
            return this;
        }

        @Override
        public String toString() {
            return "eventId=" + eventId + " page=" + page + " arg1=" + arg1;
        }
    }
}
