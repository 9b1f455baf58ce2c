/*
 * Constants for the local table that stores authentication data: a shared timestamp format and a
 * JSON description of the table's name, schema version and columns. The JSON is assembled once, at
 * class initialization, from tableName and version. Because of that, setVersion changes what
 * getVersion returns but not the version embedded in UCMANAGER_JSON_DB.
 */
package com.nd.uc.authentication;

import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class UCManagerConstant {
	private UCManagerConstant(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * Timestamp pattern with millisecond precision and a numeric zone offset such as +0800.
	 * Locale.US keeps the digits and field text locale-independent.
	 */
	public final static SimpleDateFormat UC_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

	/**
	 * Read once when UCMANAGER_JSON_DB is built; later changes reach only getVersion.
	 */
	private static int version = 20160218;

	private static String tableName = "uc_authentication_info";
	
	/**
	 * JSON definition of the local table.
	 */
	public static final String UCMANAGER_JSON_DB = "[\n" + "  {\n" + "    \"table_name\": \""
			+ tableName
			+ "\",\n" + "    \"version\": "
			+ version
			+ ",\n"
			+ "    \"columns\": [\n"
			+ "      [\n" + "        \"account_id\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"access_token\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"access_token_expires_at\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"refresh_token\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"mac_key\",\n" + "        \"text\",\n" + "        \"''\"\n" + "      ],\n"
			+ "      [\n" + "        \"mac_algorithm\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"server_time\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"tp_app_key\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"tp_flag\",\n" + "        \"text\",\n" + "        \"''\"\n" + "      ],\n"
			+ "      [\n" + "        \"tp_redirect_url\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"tp_open_id\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"tp_access_token\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"tp_expire_in\",\n" + "        \"BIGINT\",\n" + "        \"0\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"tp_nick_name\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"tp_platform_type\",\n" + "        \"text\",\n" + "        \"''\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"login_time\",\n" + "        \"INTEGER\",\n" + "        \"0\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"current_user\",\n" + "        \"INTEGER\",\n" + "        \"0\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"is_encrypt\",\n" + "        \"INTEGER\",\n" + "        \"0\"\n"
			+ "      ],\n"
			+ "      [\n" + "        \"user_items\",\n" + "        \"text\",\n" + "        \"''\"\n" + "      ]\n"
			+ "    ]\n"
			+ "  }\n"
			+ "]";

	public static String getTableName(){
		return tableName;
	}

	public static int getVersion(){
		return version;
	}

	/**
	 * Takes effect only for getVersion, because the table JSON was already built with the old
	 * value.
	 */
	public static void setVersion(final int ver){
		version = ver;
	}
}
