/*
 * A serializable base for reply models. DataJsonAsyncTask.isSuccess reads result to decide whether
 * a reply may be cached.
 */
package netlib.model;

import java.io.Serializable;

/**
 * 所有接口返回的基础模型: result 为 0 表示成功, msg 为服务器的提示信息
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int result;

	private String msg;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
