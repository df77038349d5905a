package com.dormenix.utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;

class ChunkCollector<T>
        implements Collector<T, List<List<T>>, List<List<T>>>
{
    private final int chunkSize;

    public ChunkCollector(int chunkSize)
    {
        this.chunkSize = chunkSize;
    }

    @Override
    public Supplier<List<List<T>>> supplier()
    {
        return () -> new ArrayList<>();
    }

    @Override
    public BiConsumer<List<List<T>>, T> accumulator()
    {
        return (acc, element) -> {
            if (acc.isEmpty()) {
                acc.add(newChunk(element));
                return;
            }

            List<T> lastChunk = acc.get(acc.size() - 1);
            if (lastChunk.size() < chunkSize) {
                lastChunk.add(element);
                return;
            }

            acc.add(newChunk(element));
        };
    }

    @Override
    public BinaryOperator<List<List<T>>> combiner()
    {
        return (left, right) -> { left.addAll(right); return left; };
    }

    @Override
    public Function<List<List<T>>, List<List<T>>> finisher()
    {
        return Function.identity();
    }

    @Override
    public Set<Characteristics> characteristics()
    {
        return Collections.unmodifiableSet(EnumSet.of(Collector.Characteristics.IDENTITY_FINISH));
    }

    private List<T> newChunk(T element) {
        List<T> newChunk = new ArrayList<T>();
        newChunk.add(element);
        return newChunk;
    }
}
