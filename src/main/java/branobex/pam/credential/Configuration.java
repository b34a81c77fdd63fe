package branobex.pam.credential;

import java.util.HashMap;
import java.util.Map;

/**
 * Generic configuration class to convey specific configuration for each plugin to the credential manager object used by the plugin.
 *  
 */
public class Configuration {

    /* name of the credential manager */
    private String credentialManager;

    /* name values */
    private Map<String, Object> configMap;

    /**
     *  constructor 
     */
    public Configuration() {
        this.setConfiguration(new HashMap<String, Object>());
    }

    /**
     * Credential manager className setter
     */
    public void setCredentialManager(String className) {
        this.credentialManager = className;
    }

    /**
     * credential Manager getter 
     */
    protected String getCredentialManager() {
        return this.credentialManager;
    }

    /**
     * get the String value for the given name in the config
     */
    public String getString(String name) {
        // Returns null when the name is absent or mapped to null; any other value is converted
        // with toString.
        Object value = this.configMap.get(name);
        if (value == null) {
            return null;
        }
        return value.toString();
    }

    /**
     * set configuration map.
     */
    public void setConfiguration(Map configMap) {
        // A null map is replaced with an empty one; otherwise the given map itself is kept, so
        // later puts write into the caller's map.
        if (configMap == null) {
            this.configMap = new HashMap<String, Object>();
        } else {
            this.configMap = configMap;
        }
    }

    /**
     * get the configMap getter - returns the config name/value map
     */
    protected Map getConfiguration() {
        return this.configMap;
    }

    /**
     * Put the value for a name in the config
     */
    public Object put(String name, Object value) {
        return this.configMap.put(name, value);
    }

    /**
     * get the object value for the name in the config. 
     * 
     * @return null if name not found. Can't distinguish between not found and value is present but null. If there is
     * a default value, is could be simpler to call get(name,default value) 
     */
    public Object get(String name) {
        return get(name, null);
    }

    /**
     * get the value for the given name in the config, or return the default value 
     */
    public <T> T get(String name, T defaultValue) {
        // A name that is present with a null value returns null, not the default; the cast is
        // unchecked, so a wrong type only fails where the caller uses the value.
        if (this.configMap.containsKey(name)) {
            return (T) this.configMap.get(name);
        }    
        return defaultValue;
    }
}
