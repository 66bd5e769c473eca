package com.telnenor.whalesharkcore.model;

public enum WhaleSharkEnvEnum {
    ONLINE, PRE, DAILY;

    /**
     * The env of that name, case ignored; ONLINE for any other.
     */
    public static WhaleSharkEnvEnum enumOf(String name) {
        for (WhaleSharkEnvEnum env : values()) {
            // A null name matches no constant, so it also falls back to ONLINE.
            if (env.name().equalsIgnoreCase(name)) {
                return env;
            }
        }
        return ONLINE;
    }
}
