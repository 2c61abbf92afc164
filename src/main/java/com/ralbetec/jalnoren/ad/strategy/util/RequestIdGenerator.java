/*
 * Builds a random UUID without dashes, giving 32 lowercase hex characters per id.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import java.util.UUID;

/**
 * 每次广告位请求的唯一 id
 */
public class RequestIdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
