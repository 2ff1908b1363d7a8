/*
 * A Volley JSON request that sends an optional token as its only header, decodes the response
 * bytes into JSON, and unwraps the server's envelope before the listeners see it. Volley parses
 * the raw bytes in parseNetworkResponse and then calls deliverResponse, which routes to
 * dispatchResponse. There the numeric code field is compared with successCode, and either the
 * nested data object or a YGServerError carrying the code and message is delivered.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.yao.guang.base.net.YGServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends JsonObjectRequest {
	private String authToken;

	/**
	 * Stays 0 unless the seven-argument constructor passes another value; it is compared with the
	 * response's code field.
	 */
	private int successCode = CODE_ZERO;
	/**
	 * Of these constants, only CODE_ZERO is referenced in this class, as the default success code.
	 */
	public final static int CODE_NEG_FOUR = -4;
	public final static int CODE_NEG_THREE = -3;
	public final static int CODE_NEG_TWO = -2;
	public final static int CODE_NEG_ONE = -1;
	public final static int CODE_ZERO = 0;

	public ApiJsonRequest(int method, String url, JSONObject jsonBody, String authToken,
			Listeners.SuccessListener<JSONObject> successListener, Listeners.ErrorListener errorListener) {
		this(method, url, jsonBody, authToken, successListener, errorListener, CODE_ZERO);
	}

	public ApiJsonRequest(int method, String url, JSONObject jsonBody, String authToken,
			Listeners.SuccessListener<JSONObject> successListener, Listeners.ErrorListener errorListener,
			int successCode) {
		super(method, url, jsonBody, successListener, errorListener);
		this.authToken = authToken;
		// The header value is a JSON object; one key is dropped from it before sending
		if (!TextUtils.isEmpty(authToken)) {
			try {
				// If the token is not valid JSON, the JSONException is caught and the token is
				// sent exactly as given.
				JSONObject object = new JSONObject(authToken);
				if (object.has(ObfuscatedStrings.decrypt(""))) {
					object.remove(ObfuscatedStrings.decrypt(""));
					// The token is re-serialized only when the key is present; otherwise the
					// original string is kept verbatim.
					this.authToken = object.toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		this.successCode = successCode;
	}

	@Override
	public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		// Any failure while decoding the bytes or parsing the JSON becomes a ParseError instead of
		// being thrown.
		try {
			String jsonString = FileUtils3.decodeMaybeGzip(response.data);
			return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	public String getBodyContentType() {
		return ObfuscatedStrings.decrypt("");
	}

	// Unwraps the payload when the response code matches successCode, otherwise reports a server error
	public void dispatchResponse(JSONObject jsonObject) {
		if (Logger.isDebugEnabled()) {
			Logger.log(ObfuscatedStrings.decrypt(""),
					ObfuscatedStrings.decrypt("") + jsonObject);
		}
		try {
			// optInt returns 0 when the field is missing, so with the default successCode of 0 a
			// response with no code counts as success.
			int code = jsonObject.optInt(ObfuscatedStrings.decrypt(""));
			if (code == successCode) {
				String data = jsonObject.optString(ObfuscatedStrings.decrypt(""));
				// A missing data field gives "" from optString, so the listener gets an empty
				// JSONObject rather than null.
				if (!ObfuscatedStrings.decrypt("").equals(data) && !"".equals(data)) {
					// If data is not a JSON object, for example an array, optJSONObject yields
					// null and null is delivered.
					super.deliverResponse(jsonObject.optJSONObject(ObfuscatedStrings.decrypt("")));
				} else {
					super.deliverResponse(new JSONObject());
				}
			} else {
				String msg = jsonObject.optString(ObfuscatedStrings.decrypt(""));
				YGServerError serverError = new YGServerError();
				serverError.setErrorCode(code);
				serverError.setMessage(msg);
				deliverError(serverError);
			}
		} catch (Exception e) {
			if (Logger.isDebugEnabled()) {
				e.printStackTrace();
			}
			// The original stack trace is copied so the ParseError points at where parsing
			// actually failed.
			ParseError parseError = new ParseError(e);
			parseError.setStackTrace(e.getStackTrace());
			deliverError(parseError);
		}
	}

	@Override
	public byte[] getBody() {
		return super.getBody();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A non-empty token replaces the superclass headers entirely, so this single entry is the
		// only header sent.
		if (!TextUtils.isEmpty(authToken)) {
			Map<String, String> tmp = new HashMap<>();
			tmp.put(ObfuscatedStrings.decrypt(""), authToken);
			return tmp;
		} else {
			return super.getHeaders();
		}
	}

	@Override
	public void deliverResponse(JSONObject response) {
		// Routing through dispatchResponse ensures that listeners receive the unwrapped payload,
		// not the whole envelope.
		dispatchResponse(response);
	}
}
