/*
 * An immutable indexed vector that wraps a Node root: put and remove return a vector over the root
 * Node produces, and get reads from it directly.
 */
package unnamed;

public final class PersistentVector<V> {
  private static final PersistentVector<Object> EMPTY = new PersistentVector<>(Node.EMPTY);
  
  private final Node<V> root;
  
  private PersistentVector(Node<V> root) {
    this.root = root;
  }
  
  private PersistentVector<V> withRoot(Node<V> newRoot) {
    // If Node returns the same root, the change was a no-op and this vector is reused instead of
    // allocating a new one.
    return (newRoot == this.root) ? this : new PersistentVector<V>(newRoot);
  }
  
  public static <V> PersistentVector<V> empty() {
    // One shared empty vector serves every element type through an unchecked cast.
    return (PersistentVector<V>) EMPTY;
  }
  
  public PersistentVector<V> remove(int index) {
    return withRoot(this.root.remove(index));
  }
  
  public PersistentVector<V> put(int index, V value) {
    return withRoot(this.root.put(index, value));
  }
  
  public V get(int index) {
    return this.root.get(index);
  }
}
