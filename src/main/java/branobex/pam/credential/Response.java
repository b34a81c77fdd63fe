/*
 * Wraps a string-to-string map of response values read by name; getString returns null for absent
 * names.
 */
package branobex.pam.credential;

import java.util.Map;

public class Response {
	private Map<String, String> responseMap;

	Response(Map<String, String> responseMap) {
		this.responseMap = responseMap;
	}

	public String getString(String name) {
		return responseMap.get(name);
	}

	Map<String, String> getResponseMap() {
		return responseMap;
	}
}
