/*
 * Passes the context's resources, the context and a MattingTools value (built by createDefault
 * when omitted) to DecorationView.init.
 */
package unnamed

import android.content.Context
import com.brimelor.base.view.stickerview.DecorationView

object DecorationHelper {
    fun showDecoration(context: Context, bitmap: MattingTools = MattingTools.createDefault()) {
        DecorationView.init(context.resources, context, bitmap)
    }
}
