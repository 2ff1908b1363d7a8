/*
 * Carries an OpenScene value, which is COMMON unless another is given, and can be reassigned
 * later.
 */
package unnamed

import com.brimelor.base.message.OpenScene

data class OpenSceneData(
    var scene: OpenScene = OpenScene.COMMON,
)
