/*
 * Holds one episode's playback and naming data mapped from JSON by Gson, and implements
 * Serializable so it can be passed as a whole. The dubbed and subtitled flags arrive as strings
 * and are turned into booleans on read.
 */
package app.dalvefen.free.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpisodeModel implements Serializable {

	@SerializedName("id") @Expose
	private int id;

	@SerializedName("server") @Expose
	private String server;

	@SerializedName("uuid") @Expose
	private String uuid;

	@SerializedName("quality") @Expose
	private String quality;

	@SerializedName("ext") @Expose
	private String ext;

	/**
	 * Given an initial value, so an episode built through the constructor has a non-null pass.
	 */
	@SerializedName("pass") @Expose
	private String pass = "";

	@SerializedName("nameFa") @Expose
	private String nameFa;

	@SerializedName("nameEn") @Expose
	private String nameEn;

	@SerializedName("episode") @Expose
	private String episode;

	@SerializedName("dubbed") @Expose
	private String dubbed;

	@SerializedName("subtitled") @Expose
	private String subtitled;

	/**
	 * The JSON key multiLanguage maps to this underscore-named field, which is returned
	 * unconverted as a string.
	 */
	@SerializedName("multiLanguage") @Expose
	private String multi_language;

	@SerializedName("duration") @Expose
	private String duration;

	@SerializedName("url") @Expose
	private String url;

	/**
	 * Sets only id, names and duration. Server, uuid, quality, ext, url, episode and the flag
	 * strings stay null, so both flag getters return false.
	 */
	public EpisodeModel(int id, String nameFa, String nameEn, String duration) {
		this.id = id;
		this.nameFa = nameFa;
		this.nameEn = nameEn;
		this.duration = duration;
	}

	public int getId() {
		return id;
	}

	public String getServer() {
		return server;
	}

	public String getUuid() {
		return uuid;
	}

	public String getQuality() {
		return quality;
	}

	public String getExt() {
		return ext;
	}

	public String getNameFa() {
		return nameFa;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getEpisode() {
		return episode;
	}

	public String getPass() {
		return pass;
	}

	/**
	 * Null gives false, and "0" gives false; any other text, such as "1", gives true.
	 */
	public boolean getDubbed() {
		if (dubbed!= null)
			return !dubbed.equals("0");
		else
			return false;
	}

	/**
	 * Same rule as getDubbed: only null or "0" read as false.
	 */
	public boolean getSubtitled() {
		if (subtitled != null)
			return !subtitled.equals("0");
		else
			return false;
	}

	public String getMulti_language() {
		return multi_language;
	}

	public String getDuration() {
		return duration;
	}

	public String getUrl() {
		return url;
	}
}
