// Stand-in for DevAppX (not served by Maven Central): only the members this app calls.
package dev.utils.app.share;

public interface IPreference {
    /** getObject 读取的数据类型 */
    enum DataType {
        INTEGER, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, STRING_SET
    }
}
