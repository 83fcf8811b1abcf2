/*
 * Stand-in for ObjectBox's Query (the ObjectBox native library is not served for this machine).
 * Each find reads the Box afresh, in id order unless the builder set an order.
 */
package io.objectbox.query;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class Query<T> {
    private final Box<T> box;
    private final List<Predicate<T>> conditions;
    private final Comparator<T> order;

    Query(Box<T> box, List<Predicate<T>> conditions, Comparator<T> order) {
        this.box = box;
        this.conditions = conditions;
        this.order = order;
    }

    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (T entity : box.getAll()) {
            boolean matches = true;
            for (Predicate<T> condition : conditions) matches &= condition.test(entity);
            if (matches) found.add(entity);
        }
        if (order != null) found.sort(order);
        return found;
    }

    public List<T> find(long offset, long limit) {
        List<T> found = find();
        int from = (int) Math.min(offset, found.size());
        int to = (int) Math.min(from + limit, found.size());
        return new ArrayList<>(found.subList(from, to));
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }
}
