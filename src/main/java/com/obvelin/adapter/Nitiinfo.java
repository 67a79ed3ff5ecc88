/*
 * Gson fills id, name and content from the chniti_id, chniti_title and chniti_desc JSON keys.
 */
package com.obvelin.adapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Nitiinfo implements Serializable{

	@SerializedName("chniti_id")
	public String id;

	@SerializedName("chniti_title")
	public String name;

	@SerializedName("chniti_desc")
	public String content;
}
