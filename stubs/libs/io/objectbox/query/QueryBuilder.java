/*
 * Stand-in for ObjectBox's QueryBuilder (the ObjectBox native library is not served for this
 * machine). Conditions and orders read the entity's field named by the Property, by reflection;
 * a boolean field counts as 1 or 0.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    public static final int DESCENDING = 1;

    private final Box<T> box;
    private final List<Predicate<T>> conditions = new ArrayList<>();
    private Comparator<T> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        conditions.add(entity -> {
            Object field = value(property, entity);
            return (field instanceof Boolean ? ((Boolean) field ? 1L : 0L) : ((Number) field).longValue()) == value;
        });
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> order(Property<T> property, int flags) {
        Comparator<T> comparator = (a, b) -> ((Comparable) value(property, a)).compareTo(value(property, b));
        if ((flags & DESCENDING) != 0) comparator = comparator.reversed();
        order = order == null ? comparator : order.thenComparing(comparator);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), order);
    }

    private static Object value(Property<?> property, Object entity) {
        try {
            return entity.getClass().getField(property.name).get(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
