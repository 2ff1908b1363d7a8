package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface RouteMessage extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
