/*
 * Static factory that exposes a ChunkCollector, sized by batchSize, typed as a collector that
 * yields a list of batches.
 */
package com.dormenix.utilities;

import java.util.List;
import java.util.stream.Collector;

public class BatchCollectors {
    public static <T> Collector<T, List<List<T>>, List<List<T>>> toBatches(int batchSize) {
        return new ChunkCollector<>(batchSize);
    }
}
