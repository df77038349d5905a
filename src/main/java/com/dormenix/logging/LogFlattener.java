package com.dormenix.logging;

import com.elvishew.xlog.flattener.ClassicFlattener;

/**
 * One line per log entry in the log files: time, level, tag and message.
 */
public class LogFlattener extends ClassicFlattener {
}
