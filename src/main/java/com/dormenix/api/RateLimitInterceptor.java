/*
 * Blocks requests whose whole path matches the challenge pattern while a server-set back-off is
 * active. A 429 on such a path sets the shared static deadline. Later matching calls throw
 * TranslateLimitException before reaching the network until the deadline passes.
 */
package com.dormenix.api;

import com.dormenix.exceptions.TranslateLimitException;
import com.dormenix.model.api.ChallengeRequestBody;

import java.io.IOException;
import java.util.Objects;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import common.ServerConfig;

public class RateLimitInterceptor implements Interceptor {

    private static long blockedUntil = 0;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        String path = originalRequest.url().uri().getPath();
        boolean isChallenge = Pattern.matches(ChallengeRequestBody.decodeText(""), path);

        if (isChallenge && System.currentTimeMillis() < blockedUntil) {
            throw new TranslateLimitException();
        }

        Response response = chain.proceed(originalRequest);

        if (isChallenge && response.code() == 429) {
            try {
                int retryAfter = Integer.parseInt(Objects.requireNonNull(response.headers().get(ServerConfig.decodeString(""))));
                // The header value is added straight to milliseconds, e.g. 5000 blocks for five
                // seconds; a missing or non-numeric header is caught and sets no block.
                blockedUntil = System.currentTimeMillis() + retryAfter;
            } catch (Exception ignored) {

            }
        }

        return response;
    }
}
