/*
 * A predicate over items of type T that returns true to keep an item.
 */
package w0

abstract class ItemFilter<T> {
    abstract fun filter(item: T): Boolean
}
