/*
 * Built by ErrorCodeUtil. The constructor sets result to -1 and keeps the raw text as msg, and
 * errorCode picks the text in convertErrorCode.
 */
package netlib.model;

/**
 * 请求失败(网络错误、超时、无法解析的返回)时交给界面的模型, result 不为 0
 */
public class ErrorModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String errorCode;

	public ErrorModel(String errorCode, String msg) {
		this.errorCode = errorCode;
		setResult(-1);
		setMsg(msg);
	}

	public String getErrorCode() {
		return errorCode;
	}
}
