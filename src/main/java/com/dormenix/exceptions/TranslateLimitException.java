package com.dormenix.exceptions;

import java.io.IOException;

public class TranslateLimitException extends IOException {
    public TranslateLimitException() {
        super();
    }
}
