// Stand-in for the unavailable old WeChat SDK: the shared web page.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
