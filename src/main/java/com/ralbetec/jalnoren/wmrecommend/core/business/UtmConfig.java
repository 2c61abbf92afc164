package com.ralbetec.jalnoren.wmrecommend.core.business;

/** The default utm medium and term of market links (the brand and the app). */
public class UtmConfig {
    private static final UtmConfig INSTANCE = new UtmConfig();

    public String utmMedium;
    public String utmTerm;

    public static UtmConfig getInstance() {
        return INSTANCE;
    }
}
