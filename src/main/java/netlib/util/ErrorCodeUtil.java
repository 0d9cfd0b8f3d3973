/*
 * Maps request failures to ErrorModel objects and error codes to Chinese user messages.
 */
package netlib.util;

import android.content.Context;

import netlib.constant.BaseReturnCodeConstant;
import netlib.model.ErrorModel;

/**
 * 错误码工具: 把请求失败的原因转成 ErrorModel, 以及把错误码转成提示文字
 */
public class ErrorCodeUtil implements BaseReturnCodeConstant {

	/**
	 * @param response 网络层的错误码, 或者服务器返回的无法解析的内容
	 */
	public static ErrorModel getError(String response) {
		String code;
		// Only the four network codes are kept as the error code. Any other text, including null
		// or an unparsable reply, becomes JSON_ERROR, while the raw text stays as msg.
		if (CONNECTION_FAIL.equals(response) || TIME_OUT_EXCEPTION.equals(response)
				|| OTHEREXCEPTION.equals(response) || EXCEPTION.equals(response)) {
			code = response;
		} else {
			code = JSON_ERROR;
		}
		return new ErrorModel(code, response);
	}

	public static String convertErrorCode(Context context, String errorCode) {
		if (TIME_OUT_EXCEPTION.equals(errorCode)) {
			return "连接超时，请稍后重试";
		} else if (CONNECTION_FAIL.equals(errorCode)) {
			return "连接失败，请检查网络设置";
		} else if (JSON_ERROR.equals(errorCode) || JSON_OTHER_ERROR.equals(errorCode)) {
			return "数据解析失败";
		}
		// Any other code gets the generic retry message.
		return "请求失败，请稍后重试";
	}
}
