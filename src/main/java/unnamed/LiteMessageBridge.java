/*
 * Marker interface that adds no members to the GeneratedMessageLite nested interface it extends.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageBridge extends GeneratedMessageLite.u579cu579cu66d3u66d3 {
}
