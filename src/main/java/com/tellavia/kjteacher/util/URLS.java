/*
 * Fixed endpoint strings. Login, logout, password change and the yyxx, yylb, xzyyxy and sfwy calls
 * all share one host path, while IMAGE_URL is a separate image-host base ending in "upload/".
 */
package com.tellavia.kjteacher.util;

/**
 * url地址
 */
public class URLS {

	public static final String LOGIN_URL = "http://app.trainer-service.example/apps/trainer/login";

	public static final String LOGINOUT_URL = "http://app.trainer-service.example/apps/trainer/logout";

	// 图片路径
	public static final String IMAGE_URL = "http://img.trainer-service.example/upload/";
	
	public static final String CHANGE_URL = "http://app.trainer-service.example/apps/trainer/repwd";
	
	public static final String YYXX_URL = "http://app.trainer-service.example/apps/trainer/yyxx";
	public static final String YYLB_URL = "http://app.trainer-service.example/apps/trainer/yylb";
	public static final String XZYYXY_URL = "http://app.trainer-service.example/apps/trainer/xzyyxy";
	public static final String XYWY_URL = "http://app.trainer-service.example/apps/trainer/sfwy";
	
}
