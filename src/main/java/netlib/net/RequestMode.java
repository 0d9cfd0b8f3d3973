/*
 * DataJsonAsyncTask.request posts a form body only for FORM_MODE; otherwise it sends a URL query.
 */
package netlib.net;

/**
 * GET_MODE: 参数拼接在地址之后; FORM_MODE: 以表单 POST 提交
 */
public enum RequestMode {
	GET_MODE, FORM_MODE
}
