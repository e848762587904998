/*
 * Serializable model of feature switches read from JSON through Gson annotations. Every flag is a
 * nullable Boolean, and each getter replaces a missing value with a default: true for the
 * e-edition tab, login, stories and stories marketing, false for the endpoint and Appman colors.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SiteExpModel implements Serializable {

	/**
	 * Stored as the off switch from native_your_off, so showYourStories returns its negation.
	 */
	@SerializedName("native_your_off")
	@Expose
	private Boolean hideYourStories;

	@SerializedName("native_login")
	@Expose
	private Boolean nativeLogin;

	@SerializedName("native_eedition_tab")
	@Expose
	private Boolean nativeEeditionTab;

	@SerializedName("native_endpoint")
	@Expose
	private Boolean nativeEndpoint;

	@SerializedName("native_appman_colors")
	@Expose
	private Boolean nativeAppmanColors;

	@SerializedName("native_marketing_your_stories")
	@Expose
	private Boolean showYourStoriesMarketing;

	public SiteExpModel()
	{
	}

	
	public Boolean getNativeEeditionTab() {
		return nativeEeditionTab == null ? true : nativeEeditionTab;
	}

	
	public Boolean getNativeLogin() {
		return nativeLogin == null ? true : nativeLogin;
	}

	public Boolean showStoriesMarketing() {
		return showYourStoriesMarketing == null ? true : showYourStoriesMarketing;
	}

	/**
	 * @return true unless the stories are explicitly switched off
	 */
	public Boolean showYourStories() {
		return hideYourStories == null ? true : !hideYourStories;
	}

    /**
     * Unlike the getters above, a missing value here defaults to false.
     */
    public Boolean useNativeEndpoint() {
        return nativeEndpoint == null ? false : nativeEndpoint;
    }

	public Boolean useAppManColors() {
		return nativeAppmanColors == null ? false : nativeAppmanColors;
	}

	}
