package com.telnenor.whalesharkcore.model;

/**
 * How long a cached AB result stays fresh.
 */
public enum WhaleSharkUpdatePeriodEnum {
    /**
     * Values are in milliseconds. MINUTE is 60 × 1000, HOUR is 60 × 60,000 and DAY is 24 ×
     * 3,600,000. REALTIME allows no freshness time at all.
     */
    REALTIME(0), MINUTE(60_000L), HOUR(3_600_000L), DAY(86_400_000L);

    public final long millis;

    WhaleSharkUpdatePeriodEnum(long millis) {
        this.millis = millis;
    }

    /**
     * The period of that name, case ignored; HOUR for any other.
     */
    public static WhaleSharkUpdatePeriodEnum enumOf(String name) {
        for (WhaleSharkUpdatePeriodEnum period : values()) {
            if (period.name().equalsIgnoreCase(name)) {
                return period;
            }
        }
        // A null, empty or misspelled name gives HOUR, not an exception.
        return HOUR;
    }
}
