package com.jalnelix.android.lib.ut.api;

/**
 * Stand-in for the analytics library's event (the maker's, not available here): event id,
 * page, arg1 and args (a Map or a JSONObject), printed by toString for the log.
 */
public class UTEventInfo {

    private final int eventId;
    private final String page;
    private final String arg1;
    private final Object args;

    private UTEventInfo(Builder builder) {
        eventId = builder.eventId;
        page = builder.page;
        arg1 = builder.arg1;
        args = builder.args;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "eventId=" + eventId + " page=" + page + " arg1=" + arg1 + " args=" + args;
    }

    public static class Builder {
        private int eventId;
        private String page;
        private String arg1;
        private Object args;

        public Builder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setPage(String page) {
            this.page = page;
            return this;
        }

        public Builder setArg1(String arg1) {
            this.arg1 = arg1;
            return this;
        }

        public Builder setArgs(java.util.Map args) {
            this.args = args;
            return this;
        }

        public Builder setArgs(org.json.JSONObject args) {
            this.args = args;
            return this;
        }

        public UTEventInfo build() {
            return new UTEventInfo(this);
        }
    }
}
