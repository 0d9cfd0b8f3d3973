// Stand-in for the outside WeChat SDK: own code, written from the app's calls; not the vendor's code.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
