/*
 * Collects named request values in a map and answers lookups from it, falling back to a
 * Configuration for names the map lacks. The public constructor always sets a non-null map and
 * configuration; an instance built through the private constructor has neither until Jackson fills
 * the map and setConfiguration supplies the fallback.
 */
package branobex.pam.credential;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class Request {
	@JsonProperty("requestMap")
	private Map<String, Object> requestMap;
	private String attributeName;
	private Configuration configuration;
	
	// No-arg constructor for JSON deserialization
	@SuppressWarnings("unused")
	private Request() {
	}
	
	public Request(Configuration configuration) {
		this.requestMap = new HashMap<String, Object>();
		this.configuration = configuration;
		if(this.configuration == null) {
			this.configuration = new Configuration();
		}
	}
	
	public String getAttributeName() {
		return attributeName;
	}
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public Object put(String name, Object value) {
		return requestMap.put(name, value);
	}
	
	public void putAll(Map<String, Object> params) {
		if(params == null || params.isEmpty()) return;
		requestMap.putAll(params);
	}

	Object get(String name) {
		return get(name, null);
	}
	
	@SuppressWarnings("unchecked")
	<T> T get(String name, T defaultValue) {
		// Uses containsKey rather than a null test, so a name put with a null value returns null
		// instead of the configuration's value.
		if(requestMap.containsKey(name)) {
			return (T)requestMap.get(name);
		}
		return configuration.get(name, defaultValue);
	}

	void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	private void setRequestMap(Map<String, Object> requestMap) {
		this.requestMap = requestMap;
	}

	Map<String, Object> getRequestMap() {
		return requestMap;
	}
}
