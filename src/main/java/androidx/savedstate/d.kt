@file:JvmName("d")

package androidx.savedstate

import android.view.View

/**
 * Stores [owner] as the [SavedStateRegistryOwner] of this [View]. Passing `null` clears it.
 */
fun View.a(owner: SavedStateRegistryOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}

/**
 * Returns the [SavedStateRegistryOwner] stored on this [View] or on the nearest ancestor that
 * has one, or `null` if there is none.
 */
fun View.a(): SavedStateRegistryOwner? {
    // Walks from this view up through each parent that is itself a View, so the nearest owner wins
    // over any set higher up.
    return generateSequence(this) { view ->
        val parent = view.parent
        // A parent that is not a View ends the walk at the root of the view tree.
        parent as? View
    }
        .mapNotNull { view ->
            view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
        }
        .firstOrNull()
}
