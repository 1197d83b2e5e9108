/* Stand-in for the interstitial ad network's targeting data: it only holds what is set. */
package com.appbrain;

import android.location.Location;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class AppBrainUserData {
	public enum Gender { MALE, FEMALE }

	private Gender gender;
	private Date birthDate;
	private Location location;
	private final Set<String> keywords = new HashSet<String>();

	public static AppBrainUserData create() {
		return new AppBrainUserData();
	}

	public Gender getGender() {
		return gender;
	}

	public AppBrainUserData setGender(Gender gender) {
		this.gender = gender;
		return this;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public AppBrainUserData setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
		return this;
	}

	public Location getLocation() {
		return location;
	}

	public AppBrainUserData setLocation(Location location) {
		this.location = location;
		return this;
	}

	public AppBrainUserData addKeywords(Set<String> words) {
		keywords.addAll(words);
		return this;
	}
}
