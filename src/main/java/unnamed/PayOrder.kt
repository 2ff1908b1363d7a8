/*
 * Holds the state of one payment order. The activity, product and pay type are set at
 * construction, and the listener, view helper, request code, order ID, base bean and extra info
 * are set later. The companion wraps a bean type code and a JSON string into one JSON object.
 */
package unnamed

import android.app.Activity
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.bean.BeanType
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONException
import org.json.JSONObject

class PayOrder{

    var activity: Activity
    var product:VipProductBean
    var listener: PayCallback2?=null
    var payViewHelper: PayViewHelper?=null
    var payType:PayType
    var enabled:Boolean
    /**
     * Stays -1 until a caller assigns a request code.
     */
    var requestCode: Int=-1
    var orderId=""
    var baseBean: BaseBean?=null
    var extraInfo:String=""

    /**
     * payType defaults to PayType.NONE, and enabled always starts true.
     */
    constructor(activity:Activity,product:VipProductBean,payType:PayType=PayType.NONE){
        enabled=true
        this.activity=activity
        this.product=product
        this.payType=payType
    }

    companion object JsonHelper {

        @Throws(JSONException::class)
        fun toJson(type: BeanType, json: String): String {
            // The result holds two entries, the type's code and the raw json string, under keys
            // from StringDecoder.decrypt.
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decrypt(""), type.code)
            jsonObject.put(StringDecoder.decrypt(""), json)
            return jsonObject.toString()
        }
    }
}
