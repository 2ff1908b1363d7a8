/*
 * Factory that gives, for a position id, a loader holder and its slot count.
 */
package unnamed;

/**
 * 按广告源类型给出名额数并创建对应的 ItemHolder。
 */
public interface ItemKind {
    ItemHolder create(String positionId);

    int getCount(String positionId);
}
