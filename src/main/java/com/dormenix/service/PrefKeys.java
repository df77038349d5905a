package com.dormenix.service;

public class PrefKeys {
    public static final class TaskBase {
        private TaskBase() {
        }

        public static String decode(String s) {
            return s;
        }
    }
}
