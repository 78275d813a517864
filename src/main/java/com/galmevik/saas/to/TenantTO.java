/*
 * Carries a tenant's identity, settings, users and licenses, plus the ResponseTO outcome fields.
 * The parameters are kept as one string, either JSON or comma-separated key:value pairs.
 * getMapParameters turns that string into a map, and parametersToString fills in default limits
 * and writes a map back as JSON. getUsersAllowed reads the user-count limit from the parsed map.
 */
package com.galmevik.saas.to;

import com.galmevik.saas.Constants;
import com.galmevik.saas.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * To send/recive data into application
 * 
 */
public class TenantTO extends ResponseTO implements Serializable {

	private String id;
	private Long tenantId;
	private String name;
	private String parameters;
	private String appName;
	private String notifications;
	private String comments;
	private Boolean enabled;

	private List<UserTO> userTOs;
	private List<LicenseTO> licenseTOs;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParameters() {
		return parameters;
	}

	/**
	 * Parses a fresh map on each call, so changing the returned map leaves the stored string
	 * unchanged.
	 */
	public Map<String, String> getMapParameters() {
		return getMapParameters(this.parameters);
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getNotifications() {
		return notifications;
	}

	public void setNotifications(String notifications) {
		this.notifications = notifications;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Long getTenantId() {
		return tenantId;
	}

	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}

	public List<UserTO> getUserTOs() {
		return userTOs;
	}

	public void setUserTOs(List<UserTO> userTOs) {
		this.userTOs = userTOs;
	}

	public List<LicenseTO> getLicenseTOs() {
		return licenseTOs;
	}

	public void setLicenseTOs(List<LicenseTO> licenseTOs) {
		this.licenseTOs = licenseTOs;
	}

	@Override
	public String toString() {
		// The ResponseTO text, with its formatted time, comes first and is directly followed by
		// the tenant fields.
		return super.toString() + "TenantTO [id=" + id + ", name=" + name + ", parameters=" + parameters + ", appName=" + appName + ", notifications=" + notifications + ", comments=" + comments + ", enabled="
				+ enabled + ", userTOs=" + userTOs + ", licenseTOs=" + licenseTOs + "]";
	}

	/////////////////////////////////////////////
	//////// TENANT METHODS /////////////////////
	/////////////////////////////////////////////

	public int getUsersAllowed() {
		// Returns 0 unless the parsed map has at least two keys; a string holding only the
		// user-count key, for example, yields 0. A value that is not an integer makes
		// Integer.valueOf throw a NumberFormatException.
		Map<String, String> mapParameters = getMapParameters(this.parameters);
		int usersAllowed = 0;

		if (!mapParameters.isEmpty()) {
			if (mapParameters.keySet().size() >= 2) {
				if (mapParameters.containsKey(Constants.USER_COUNT_LIMIT)) {
					usersAllowed = Integer.valueOf(mapParameters.get(Constants.USER_COUNT_LIMIT));
				}

				return usersAllowed;
			}
		}

		return 0;
	}

	public static Map<String, String> getMapParameters(String parameters) {
		Map<String, String> result = new HashMap<>();

		// Strings not judged valid JSON are read as comma-separated key:value pairs, and a later
		// duplicate key overwrites an earlier one.
		if (!Utils.isJSONValid(parameters)) {
			if (parameters != null) {
				String[] params = parameters.split(",");

				for (String param : params) {
					if (param != null) {
						// Parts after a second colon are ignored. For "a:1, b:, c, d: " the result
						// is a=1, b="" and c="". The key d is dropped, because "d: " splits into
						// two parts whose value trims to empty. "b:" loses its trailing empty part
						// and counts as a bare key.
						String[] keyValue = param.split(":");

						if (keyValue.length == 1) {
							result.put(keyValue[0].trim(), "");
						} else {
							if (keyValue.length > 1) {
								if (!keyValue[1].trim().isEmpty()) {
									result.put(keyValue[0].trim(), keyValue[1].trim());
								}
							}
						}
					}
				}
			}
		} else {
			result = Utils.jsonToMap(parameters);
		}


		return result;
	}

	public static String parametersToString(Map<String, String> parametersMap) {
		if (parametersMap != null) {

			// Adds missing defaults to the caller's own map, so the caller sees these keys
			// afterwards. A null map gives an empty string.
			if (!parametersMap.containsKey(Constants.USER_STORAGE_LIMIT)) {
				parametersMap.put(Constants.USER_STORAGE_LIMIT, "0M");
			}

			if (!parametersMap.containsKey(Constants.USER_COUNT_LIMIT)) {
				parametersMap.put(Constants.USER_COUNT_LIMIT, "0");
			}

			if (!parametersMap.containsKey(Constants.DOMAIN_RESTRICTION)) {
				parametersMap.put(Constants.DOMAIN_RESTRICTION, "");
			}

			return Utils.mapToJson(parametersMap);
		}

		return "";
	}

	public UserTO getUser(String username) {

		// Matches usernames ignoring case and returns the first hit; userTOs and username must
		// both be non-null.
		for (UserTO user : this.userTOs) {
			if (user.getUsername().toLowerCase().equals(username.toLowerCase())) {
				return user;
			}
		}

		return null;
	}

}
