/*
 * Encodes a list as a JSON array node: elementName turns each index into a string, putElement
 * parses it back and inserts at that position, and getCurrent wraps nodes in a new array node.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.AbstractJsonTreeEncoder

internal class JsonTreeListEncoder(
    json: JsonConfig,
    nodeConsumer: Function1<@ParameterName(name = "node") JsonNode, Unit>
) : AbstractJsonTreeEncoder(json, nodeConsumer) {
    private val nodes = ArrayList<JsonNode>()
    override fun getCurrent(): JsonNode = JsonArrayNode(nodes)

    override fun putElement(key: String, element: JsonNode) {
        val idx = key.toInt()
        // ArrayList.add(index, …) throws IndexOutOfBoundsException when idx exceeds the current
        // size, so elements must arrive in order 0, 1, 2, and so on.
        nodes.add(idx, element)
    }

    override fun elementName(descriptor: SerialDescriptor, index: Int): String = index.toString()
}
