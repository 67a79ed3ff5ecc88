/*
 * A plain record of one entry's id, title and description; the title lands in name and the
 * description in content.
 */
package com.obvelin.adapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson fills these fields from the chanakya_id, chanakya_title and chanakya_desc keys.
 */
public class Chanakyainfo implements Serializable{

	@SerializedName("chanakya_id")
	public String id;

	@SerializedName("chanakya_title")
	public String name;

	@SerializedName("chanakya_desc")
	public String content;
}
