package cloud.priravo.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Simple helper utility to create a map() and filter() functions for Java lists.
 */
public class ListUtils {

    /**
     * Interface for any class that performs a transformation or mapping on a list of items.
     *
     * @param <IN>  The type of the collection that should be mapped (input).
     * @param <OUT> The type of the collection that should be the result of the mapping (output).
     */
    public interface Mapper<IN, OUT> {

        /**
         * Maps one item of the type IN to an item of the type OUT.
         *
         * @param item The item that should be mapped
         * @return The result of the mapping process.
         */
        OUT map(IN item);
    }

    /**
     * Converts a collection A of type IN to a new collection B of type OUT with the given mapper Mapper.
     *
     * @param inputCollection The initial collection of items that should get mapped.
     * @param mapper          The mapper object.
     * @param <IN>            The type of the collection that should be mapped (input).
     * @param <OUT>           The type of the collection that should be the result of the mapping (output).
     * @return A new list of items of the type OUT that result from the mapping process.
     */
    public static <IN, OUT> List<OUT> map(final List<IN> inputCollection, final Mapper<IN, OUT> mapper) {
        List<OUT> result = new ArrayList<>();
        // The input keeps its order and is not modified. A null list throws NullPointerException.
        for (IN entry : inputCollection) {
            OUT out = mapper.map(entry);
            // Nulls from the mapper are dropped, so the result can be shorter than the input. For
            // example, 3 items with one mapped to null give 2.
            if (out != null) {
                result.add(out);
            }
        }
        return result;
    }

    /**
     * Interface of a class that matches an expression on a single item.
     *
     * @param <T> The type of the item to match against.
     */
    public interface Filter<T> {

        /**
         * Executes the matching function.
         *
         * @param item The item that should be matched against.
         * @return true if the match was successful.
         */
        boolean matches(T item);
    }

    /**
     * Derives a key of type K from an item of type T.
     */
    public interface KeyProvider<T, K> {
        K map(T in);
    }

    /**
     * Interface of a class that is used by {@link cloud.priravo.utils.ListUtils#filter(java.util.Map,
     * cloud.priravo.utils.ListUtils.Filter, cloud.priravo.utils.ListUtils.MapKeyConverter)} to transfer
     * the key that corresponds to the filtered value to a certain class.
     *
     * @param <V> The type of the item to transfer with the key.
     * @param <K> The type of the key value related to the item.
     */
    public interface MapKeyConverter<V, K> {

        /**
         * Transfers the item with the given key to a certain implementation.
         *
         * @param key  The key that corresponds to the filtered item.
         * @param item The item that is related to the key.
         */
        void useMapKey(K key, V item);
    }

    /**
     * Filters the collection of key (K), value (V) pairs of type Map<K, V> with the matching logic provided
     * by the given Filter filter. If the value is valid the key gets transferred to the given MapKeyConverter and a
     * list of all matched values is returned.
     *
     * @param inputCollection The input collection that is filtered.
     * @param filter          The filter to filter against.
     * @param callback        The callback that will be called to return the filtered keys.
     * @param <V>             The type of the value to filter.
     * @param <K>             The type of the key.
     * @return A list of values that match the given filter.
     */
    public static <V, K> List<V> filter(final Map<K, V> inputCollection, final Filter<V> filter,
                                        final MapKeyConverter<V, K> callback) {
        List<V> result = new ArrayList<>();
        // Matches come out in the map's key order. A null value for a key is passed to the filter
        // as it is.
        for (K key : inputCollection.keySet()) {
            V value = inputCollection.get(key);
            if (filter.matches(value)) {
                result.add(value);
                // The callback runs once per match, right after the value is added, in the same
                // order as the returned list.
                callback.useMapKey(key, value);
            }
        }
        return result;
    }


    /**
     * Filters a collection with the given filter and returns a list of all collection items that match the given filter.
     *
     * @param inputCollection The initial collection that should get filtered by the given filter function.
     * @param filter          The filter that contains the matching logic.
     * @param <T>             The type of the filtered collection items.
     * @return The list of filtered collection items.
     */
    public static <T> List<T> filter(final List<T> inputCollection, final Filter<T> filter) {
        List<T> result = new ArrayList<>();
        // Duplicates and order are kept. An empty input gives an empty list, never null.
        for (T entry : inputCollection) {
            if (filter.matches(entry)) {
                result.add(entry);
            }
        }
        return result;
    }


    /**
     * Filters a collection with the given filter and returns a list of all collection items that match the given filter.
     *
     * @param inputCollection The initial collection that should get filtered by the given filter function.
     * @param filter          The filter that contains the matching logic.
     * @param <T>             The type of the filtered collection items.
     * @return The list of filtered collection items.
     */
    public static <T> List<T> filter(final Set<T> inputCollection, final Filter<T> filter) {
        List<T> result = new ArrayList<>();
        // Locks on the set itself, which is the lock that Collections.synchronizedSet uses. This
        // keeps other threads from changing the set while it is iterated.
        synchronized (inputCollection) {
            for (T entry : inputCollection) {
                if (filter.matches(entry)) {
                    result.add(entry);
                }
            }
            return result;
        }
    }
}
