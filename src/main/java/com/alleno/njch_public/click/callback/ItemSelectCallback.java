package com.alleno.njch_public.click.callback;

/**
 * Told when an item becomes, or stops being, the selected (expanded) one.
 */
public interface ItemSelectCallback<T> {
    void onSelect(T item);

    void onDeselect(T item);
}
