/*
 * Types for sorting a view's changes. Each change names its child with a ChildKeyRef and carries
 * an IndexedNode. ChangeComparator pairs each change's key with its IndexedNode's b and compares
 * the pairs using the NodeIndex held in the owner's secondary. KeyOrderIndex is one shared
 * instance, and SortedNodeSet keeps children as TreeMap keys under whichever index it is given.
 */
package unnamed

import com.google.firebase.database.snapshot.IndexedNode
import com.google.firebase.database.snapshot.Node

import java.util.TreeMap

/**
 * One change to a view: its event type, the child's node and key, the key of the child before it
 * (for types that carry one) and the child's old node.
 */
class ViewChange(
    val eventType: Int,
    val indexedNode: IndexedNode,
    val childKey: ChildKeyRef,
    val prevName: ChildKeyRef?,
    val oldIndexedNode: IndexedNode?,
)

/**
 * A child's key.
 */
class ChildKeyRef(val key: String)

/**
 * A child: its key and its node.
 */
class NamedChild(val name: ChildKeyRef, val node: Node)

/**
 * An order of children.
 */
fun interface NodeIndex : Comparator<NamedChild>

/**
 * Orders children by key.
 */
class KeyOrderIndex private constructor() : NodeIndex {
    /**
     * String.compareTo compares UTF-16 code units, so "B" sorts before "a" and "10" before "9".
     */
    override fun compare(a: NamedChild, b: NamedChild): Int = a.name.key.compareTo(b.name.key)

    companion object {
        @JvmField
        val INSTANCE = KeyOrderIndex()
    }
}

/**
 * Children sorted by an index, held as the keys of map.
 */
class SortedNodeSet(index: NodeIndex) {
    /**
     * TreeMap treats keys that compare as 0 as a single entry, so under KeyOrderIndex two children
     * with the same key take one slot.
     */
    @JvmField
    val map = TreeMap<NamedChild, Any?>(index)
}

/**
 * Kind 0 orders changes as the owner's index (secondary) orders their children.
 */
class ChangeComparator(private val owner: MultiRoleDelegate, kind: Int) : Comparator<ViewChange> {
    override fun compare(a: ViewChange, b: ViewChange): Int {
        // secondary is read and cast on every compare; unless it holds a NodeIndex, the cast
        // throws ClassCastException.
        val index = owner.secondary as NodeIndex
        return index.compare(NamedChild(a.childKey, a.indexedNode.b), NamedChild(b.childKey, b.indexedNode.b))
    }
}
