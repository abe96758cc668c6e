package com.eldano.jhaven.admin.util;

import com.eldano.jhaven.dao.dt.Provider;
import com.eldano.jhaven.dao.dt.User;

import java.util.ArrayList;
import java.util.List;

/** Holds the signed-in user and the providers that the application has loaded. */
public class AdminUtil {

	/**
	 * Static and shared by all callers, so tests reset it after each run.
	 */
	private static User user;
	private static List<Provider> providers = new ArrayList<Provider>();

	public static void setUser(User u) {
		user = u;
	}

	public static void setProviders(List<Provider> list) {
		// The list is kept as given, not copied.
		providers = list;
	}

	/** The id of the loaded provider with this provider number, or null. */
	public static String getProviderId(String providerNumber) {
		// A null providerNumber throws NullPointerException.
		for (Provider p : providers) {
			if (providerNumber.equals(p.getProviderId())) return p.getId();
		}
		return null;
	}

	/**
	 * With no user set, this is false.
	 */
	public static boolean isTheUserCDAC() {
		return user != null && user.isCdac();
	}
}
