/*
 * Immutable record of one step: a class name, a field name and an int type.
 */
package unnamed;

/** 查找路径上的一步：所在类、字段名与步骤类型（{@link ReferenceFinder#TYPE_ROOT} 等） */
public class PathStep {
    public final String className;
    public final String fieldName;
    public final int type;

    public PathStep(String className, String fieldName, int type) {
        this.className = className;
        this.fieldName = fieldName;
        this.type = type;
    }

    @Override
    public String toString() {
        // For example, class Foo, field bar and type 2 print as Foo.bar(2).
        return className + "." + fieldName + "(" + type + ")";
    }
}
