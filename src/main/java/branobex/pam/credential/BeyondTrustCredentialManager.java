package branobex.pam.credential;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of the CredentialManager that retrieves the credential from a
 * BeyondTrust secure credential management system.
 *
 * 
 */
class BeyondTrustCredentialManager extends AbstractCredentialManager {

    /**
     * Keys up to the cache minutes are read from the Configuration in setConfig; the managed
     * system, account, duration and reason keys are read from each Request instead.
     */
    public static final String CONFIG_URL = "url";

    public static final String CONFIG_APIKEY = "apikey";

    public static final String CONFIG_RUNAS = "runas";

    /**
     * Whole minutes as text, converted to milliseconds in setConfig; for example "10" becomes
     * 600000 ms, and "0" turns the cache off.
     */
    public static final String CONFIG_CRED_CACHE_MINUTES = "credentialCacheMinutes";

    public static final String CONFIG_MANAGED_ACCOUNT = "managedAccountName";

    public static final String CONFIG_MANAGED_SYSTEM = "managedSystemName";

    public static final String CONFIG_DURATION_MINUTES = "durationMinutes";

    public static final String CONFIG_CHECK_IN_REASON = "checkInReason";

    public static final String CONFIG_CHECK_OUT_REASON = "checkOutReason";

    /**
     * Shared by all instances and set up once in the static block below.
     */
    public static final ObjectMapper objectMapper = new ObjectMapper();
    
    // FIELDS
    private String url = null;

    private String apiKey = null;

    private String runas = null;

    /**
     * Default cache lifetime of 5 minutes, 300000 ms, used when no credentialCacheMinutes is
     * configured.
     */
    private long credentialCacheMilliseconds = 300 * 1000;
    
    /**
     * Session cookies from sign-in, sent on every later call and reset to null on sign-out.
     */
    private Map<String, NewCookie> cookies = null;

    // QUERY PARAM given by the BT API to make get requests to their system
    private static final String QUERY_PARAM_MANAGED_ASSET = "systemName";

    private static final String QUERY_PARAM_MANAGED_ACCOUNT_USER = "accountName";

    // log
    private Log log = LogFactory.getLog(BeyondTrustCredentialManager.class);

    /*
     * used to keep the list of results from the server, its a map that has a key
     * for the managed system name and for each managed system a key for its
     * accounts, and the json string representing its credentials as its value
     *
     */
    private Map<String, Map<String, String>> credentialResultMap = new HashMap<String, Map<String, String>>();

    /*
     * Used to keep track of the last time we made a request to the server to
     * retrieve credentials, again a map with key of the managed systems name
     * and then a key for each managed user of that system, and the last time we
     * requested its credentials
     */
    private Map<String, Map<String, Long>> lastCredentialRetreival = new HashMap<String, Map<String, Long>>();

    /* init object mapper */
    static {
        // Without this, any JSON field with no matching property would make readValue throw.
        objectMapper.configure(
                DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Lets JSON property names match bean properties in any letter case.
        objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,
                true);
    }

    /**
     * constructor
     * 
     * @param config
     */
    BeyondTrustCredentialManager(Configuration config) {
        super(config);
        // super(config) already ran this override, but the field initialisers ran after it and
        // reset url, apiKey, runas and the cache time, so the configuration has to be applied
        // again here.
        setConfig(config);
    }

    @Override
    public void setConfig(Configuration config) {
        super.setConfig(config);
        // Values under the keys read below must be Strings, since each one is assigned to a
        // String.
        Map<String, String> configMap = config.getConfiguration();

        // get URL config
        this.url = configMap.get(CONFIG_URL);

        // get api key config
        this.apiKey = configMap.get(CONFIG_APIKEY);

        // set RunAs config
        this.runas = configMap.get(CONFIG_RUNAS);

        // get the minutes from configuration
        String credentialCacheMinutes = configMap
                .get(CONFIG_CRED_CACHE_MINUTES);

        // An absent or empty value keeps the 5 minute default; non-numeric text throws
        // NumberFormatException.
        if (credentialCacheMinutes != null
                && !credentialCacheMinutes.isEmpty()) {
            // convert the minutes to milliseconds
            this.credentialCacheMilliseconds = Long
                    .parseLong(credentialCacheMinutes) * 60 * 1000;
        }
    }

    /**
     * get the credential from BT Secure Management, using the REST API.
     */
    @Override
    public Response getCredential(Request request) {
        // Only validates the request; the value it returns is not used.
        super.getCredential(request);
        String managedSystemName = (String) request.get(CONFIG_MANAGED_SYSTEM);
        String managedAccountName = (String) request.get(CONFIG_MANAGED_ACCOUNT);

        String credentialResult = this.getCredentialResult(managedSystemName,
                managedAccountName);

        // Fetches when nothing is cached for this system and account pair or the cached entry has
        // expired; with a cache time of 0 every call fetches.
        if (credentialResult == null
                || timeToRefreshCredentials(managedSystemName,
                        managedAccountName)) {
            // A new client is built for each fetch and is closed in the outer finally.
            ClientBuilder clientBuilder = ClientBuilder.newBuilder();
            Client client = clientBuilder.build();
            try {
                WebTarget webTarget = client.target(url);

                // Sign in - used for all further calls
                signIn(webTarget);
                // Sign-out in this finally runs whether or not a later step fails; if sign-in
                // itself throws, no sign-out is attempted.
                try {
                    // Retrieve the details for the Managed Account requested
                    BeyondTrustManagedAccount account = getManagedAccount(webTarget,
                            managedSystemName, managedAccountName);

                    // Create a Credential Request
                    BeyondTrustCredentialRequest btRequest = new BeyondTrustCredentialRequest();
                    btRequest.setAccountID(account.getAccountId());
                    btRequest.setSystemID(account.getSystemId());
                    // Duration comes from the request, defaulting to 5 minutes.
                    btRequest.setDurationMinutes(this.getConfigDuration(request));
                    btRequest.setReason(request.get(CONFIG_CHECK_OUT_REASON,
                            "Needed by BranoBex IdentityIQ"));
                    int requestId = createRequest(webTarget, btRequest);
                    // Check-in runs in the finally, so the checkout is released even when reading
                    // or storing the credential fails.
                    try {
                        // Get Credential
                        this.updateCredentialResult(managedSystemName, managedAccountName,
                                getCredential(webTarget, requestId));
                        // Recorded only after the credential is stored, so a failed fetch records
                        // no time.
                        this.setLastRetrievalTime(managedSystemName, managedAccountName,
                                System.currentTimeMillis());
                    } finally {
                        // Check In Credential
                        checkIn(webTarget, requestId, request.get(CONFIG_CHECK_IN_REASON,
                                "No longer needed by BranoBex IdentityIQ"));
                    }
                } finally {
                    // Sign-out - tidy up session
                    signOut(webTarget);
                }
            } finally {
                client.close();
            }
        }

        // create the response from the credential result
        Response response = null;
        // Always reads from the cache, which the block above has just filled when a fetch was due.
        try {
            response = this.getResponse(managedSystemName, managedAccountName,
                    request.getAttributeName());
        } catch (IOException ex) {
            String msg = "Error occurred while retrieving the credentials.";
            this.log.error(msg, ex);
            throw new RuntimeException(msg, ex);
        }

        // return response
        return response;
    }

    /**
     * Parses the cached JSON for the pair as a flat String to String map and returns only the
     * requested attribute; an attribute missing from the JSON gives a null value under that name.
     */
    private Response getResponse(String managedSystemName,
            String managedAccountName, String attributeName)
            throws IOException {
        String credentialResult = this.getCredentialResult(managedSystemName,
                managedAccountName);

        JavaType mapType = objectMapper.getTypeFactory().constructMapType(Map.class,
                String.class, String.class);

        // convert the result to an object
        Map<String, String> values = objectMapper.readValue(credentialResult,
                mapType);

        Map<String, String> responseMap = new HashMap<String, String>();
        responseMap.put(attributeName, values.get(attributeName));

        return new Response(responseMap);
    }

    /**
     * Retrieves the details for a Managed Account
     *
     * @param webTarget
     *            The web target to access the BeyondTrust Password Safe API
     * @param managedSystemName
     *            The name of the managed system
     * @param managedAccountName
     *            The name of the managed account to retrieve credentials for
     *
     * @return the managed account object
     */
    private BeyondTrustManagedAccount getManagedAccount(WebTarget webTarget,
            String managedSystemName, String managedAccountName) {
        // Looks the account up by system name and account name; a non-2xx status throws
        // RuntimeException, and the response is closed in every case.
        javax.ws.rs.core.Response response = null;
        BeyondTrustManagedAccount account = null;

        try {
            Invocation.Builder invocationBuilder = webTarget
                    .path("ManagedAccounts")
                    .queryParam(QUERY_PARAM_MANAGED_ASSET,
                            managedSystemName)
                    .queryParam(QUERY_PARAM_MANAGED_ACCOUNT_USER,
                            managedAccountName)
                    .request();

            // Relies on the cookies saved by signIn, so it must run after sign-in and before
            // sign-out.
            this.restoreCookies(invocationBuilder);

            response = invocationBuilder
                    .header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.AUTHORIZATION, getAuthorizationHeader())
                    .header(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON)
                    .get();

            // The RuntimeException propagates to getCredential, whose finally still signs out.
            if (!isSuccessStatus(response)) {
                String msg = "Unable to retrieve managed account information";
                this.logErrorResponse(msg, response);
                throw new RuntimeException(msg);
            }

            account = this.readJsonFromEntity(BeyondTrustManagedAccount.class,
                    response);
        } catch (IOException ex) {
            String msg = "Unable to get managed account";
            this.log.error(msg + ex.toString());
            throw new RuntimeException(msg, ex);
        } finally {
            closeResponse(response);
        }

        return account;
    }

    /**
     * Gets the authorization header for use in a request
     *
     * @return The authorization header value
     */
    private String getAuthorizationHeader() {
        // For key K and runas U this gives "Ps-Auth key=K;runas=U"; a null value is formatted as
        // the text "null".
        return String.format("Ps-Auth key=%s;runas=%s", apiKey, runas);
    }

    /**
     * Uses the API Key to sign in to the password safe
     *
     * @param webTarget
     *            The web target to access the BeyondTrust Password Safe API
     */
    private void signIn(WebTarget webTarget) {
        javax.ws.rs.core.Response response = null;
        try {
            // Posts an empty JSON body; cookies are saved only when the status is 2xx.
            response = webTarget.path("Auth/SignAppin").request()
                    .header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.AUTHORIZATION, getAuthorizationHeader())
                    .header(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON)
                    .post(Entity.entity("", MediaType.APPLICATION_JSON_TYPE));

            if (!isSuccessStatus(response)) {
                String msg = "Unable to sign in";
                this.logErrorResponse(msg, response);
                throw new RuntimeException(msg);
            }
            // Store the cookies for future requests
            saveCookies(response);
        } finally {
            closeResponse(response);
        }
    }

    /**
     * Creates a new Credential Request
     *
     * @param webTarget
     *            The web target to access the BeyondTrust Password Safe API
     * @param request
     *            The details of the new request
     * @return The ID of the new Request
     */
    private int createRequest(WebTarget webTarget,
            BeyondTrustCredentialRequest request) {
        javax.ws.rs.core.Response response = null;
        int requestId;
        try {
            Invocation.Builder invocationBuilder = webTarget
                    .path("Requests")
                    .request();

            this.restoreCookies(invocationBuilder);

            response = invocationBuilder
                    .header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.AUTHORIZATION, getAuthorizationHeader())
                    .header(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON)
                    .post(createJsonEntity(request));

            if (!isSuccessStatus(response)) {
                String msg = "Unable to create credential request";
                this.logErrorResponse(msg, response);
                throw new RuntimeException(msg);
            }

            // The body must be a bare integer; anything else throws NumberFormatException, which
            // is not caught here.
            requestId = this.readIntegerFromEntity(response);
        } catch (IOException ex) {
            String msg = "Unable to create credential request";
            this.log.error(msg + ex.toString());
            throw new RuntimeException(msg, ex);
        } finally {
            closeResponse(response);
        }

        return requestId;
    }

    /**
     * Retrieves the credentials for the request
     *
     * @param webTarget
     *            The web target to access the BeyondTrust Password Safe API
     * @param requestId
     *            The ID of the request
     * @return The credential String
     */
    private String getCredential(WebTarget webTarget, int requestId) {
        javax.ws.rs.core.Response response = null;
        String credential = null;

        try {
            // For request 42 the path is "Credentials/42".
            String path = String.format("Credentials/%d", requestId);
            Invocation.Builder invocationBuilder = webTarget.path(path).request();

            this.restoreCookies(invocationBuilder);

            response = invocationBuilder
                    .header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.AUTHORIZATION, getAuthorizationHeader())
                    .header(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON)
                    .get();

            if (!isSuccessStatus(response)) {
                String msg = "Unable to get credentials";
                this.logErrorResponse(msg, response);
                throw new RuntimeException(msg);
            }

            // Read as a JSON string value, so the body must be a JSON string; its unwrapped text
            // is what gets cached and later parsed as a map by getResponse.
            credential = this.readJsonFromEntity(String.class, response);
        } catch (IOException ex) {
            String msg = "Error occurred while retrieving the credentials.";
            this.log.error(msg, ex);
            throw new RuntimeException(msg, ex);
        } finally {
            closeResponse(response);
        }

        return credential;
    }

    /**
     * Checks in the credential; a failed check in is only logged as a warning
     *
     * @param webTarget
     *            The web target to access the BeyondTrust Password Safe API
     * @param requestId
     *            The ID of the request
     * @param reason
     *            The reason for the check in
     */
    private void checkIn(WebTarget webTarget, int requestId, String reason) {
        javax.ws.rs.core.Response response = null;
        try {
            // For request 42 the path is "Requests/42/Checkin".
            String path = String.format("Requests/%d/Checkin", requestId);
            Invocation.Builder invocationBuilder = webTarget.path(path).request();

            this.restoreCookies(invocationBuilder);

            BeyondTrustCheckin checkin = new BeyondTrustCheckin();
            checkin.setReason(reason);

            response = invocationBuilder
                    .header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.AUTHORIZATION, getAuthorizationHeader())
                    .header(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON)
                    .put(createJsonEntity(checkin));

            // Only warns, because this runs in a finally, and a throw here would replace any
            // exception already leaving the credential fetch.
            if (!isSuccessStatus(response)) {
                String msg = "Unable to check in credentials";
                this.logWarningResponse(msg, response);
            }
        } catch (IOException ex) {
            String msg = "Unable to check in credential";
            this.log.error(msg + ex.toString());
            throw new RuntimeException(msg, ex);
        } finally {
            closeResponse(response);
        }
    }

    /**
     * Uses to sign out the password safe
     *
     * @param webTarget
     *            The web target to access the BeyondTrust Password Safe API
     */
    private void signOut(WebTarget webTarget) {
        javax.ws.rs.core.Response response = null;
        try {
            Invocation.Builder invocationBuilder = webTarget.path("Auth/Signout").request();

            this.restoreCookies(invocationBuilder);

            // Sends only the session cookies, without the Authorization header used by the other
            // calls.
            response = invocationBuilder
                    .header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON)
                    .post(Entity.entity("", MediaType.APPLICATION_JSON_TYPE));

            if (!isSuccessStatus(response)) {
                String msg = "Unable to sign out";
                this.logWarningResponse(msg, response);
            }
            // Cleared whatever the status, so the next fetch has to sign in again.
            this.cookies = null;
        } finally {
            closeResponse(response);
        }
    }

    /**
     * Close the input response
     *
     * @param response
     *            The Response to close
     */
    private void closeResponse(javax.ws.rs.core.Response response) {
        if (response != null) {
            response.close();
        }
    }

    /**
     * Reads a JSON String from a response and returns a JSON object
     *
     * @param clazz
     *            The class of the object to return
     * @param response
     *            Response from the status call
     * @return The JSON Object
     * @throws IOException
     */
    private <T> T readJsonFromEntity(Class<T> clazz, javax.ws.rs.core.Response response)
            throws IOException {
        // A response with no media type is still parsed; a non-JSON type throws RuntimeException
        // rather than IOException, so the IOException handlers in the callers do not see it.
        MediaType responseMediaType = response.getMediaType();

        if (responseMediaType != null
                && !responseMediaType.isCompatible(MediaType.APPLICATION_JSON_TYPE)) {
            throw new RuntimeException("This is not a json document");
        }

        String jsonString = response.readEntity(String.class);
        return objectMapper.readValue(jsonString, clazz);
    }

    /**
     * Reads a JSON String from a response and returns an Integer
     *
     * @param response
     *            Response from the REST call
     * @return The contents of the response as an Integer
     */
    private int readIntegerFromEntity(javax.ws.rs.core.Response response) {
        MediaType responseMediaType = response.getMediaType();

        if (responseMediaType != null
                && !responseMediaType.isCompatible(MediaType.APPLICATION_JSON_TYPE)) {
            throw new RuntimeException("This is not a json document");
        }

        String responseString = response.readEntity(String.class);
        // Must be an integer, otherwise will throw a NumberFormatException
        return Integer.parseInt(responseString);
    }

    /**
     * Creates a JSON Entity from the object
     *
     * @param entity
     *            The object to send
     * @return The generated JSON Entity
     * @throws JsonProcessingException
     */
    private Entity createJsonEntity(Object entity)
            throws JsonProcessingException {
        String jsonString = objectMapper.writeValueAsString(entity);
        return Entity.entity(jsonString, MediaType.APPLICATION_JSON_TYPE);
    }

    /**
     * Saves the cookies for future use
     *
     * @param response
     *            The response to save cookies from
     */
    private void saveCookies(javax.ws.rs.core.Response response) {
        // Replaces the whole map, keyed by cookie name, with the cookies from this response.
        this.cookies = response.getCookies();
    }

    /**
     * Restores cookies to the invocation builder
     *
     * @param invocationBuilder
     *            The invocation builder
     */
    private void restoreCookies(Invocation.Builder invocationBuilder) {
        // Must run only between signIn and signOut, while cookies holds the sign-in cookies.
        for (String key : this.cookies.keySet()) {
            invocationBuilder.cookie(this.cookies.get(key));
        }
    }

    /**
     * Checks if the response has a success (2xx) status
     *
     * @param response
     *            The response to check
     * @return <code>true</code> if the status is in the 2xx range
     */
    private boolean isSuccessStatus(javax.ws.rs.core.Response response) {
        // Only 200 to 299 counts as success; redirects count as failures.
        return response.getStatus() >= 200 && response.getStatus() < 300;
    }

    /**
     * Logs error response
     *
     * @param msg
     *            Additional message
     * @param response
     *            Response from BeyondTrust
     */
    private void logErrorResponse(String msg, javax.ws.rs.core.Response response) {
        // Logs the Response object's toString, not its body.
        this.log.error(String.format("%s\nHTTP Response: %s", msg, response));
    }

    /**
     * Logs warning response
     *
     * @param msg
     *            Additional message
     * @param response
     *            Response from BeyondTrust
     */
    private void logWarningResponse(String msg, javax.ws.rs.core.Response response) {
        this.log.warn(String.format("%s\nHTTP Response: %s", msg, response));
    }

    /**
     * save the response for this managed system and managed account.
     *
     * @param managedSystemName
     *            the name of the managed system resource
     * @param managedAccountName
     *            the name of the managed account resource
     * @param credentialResult
     *            the result from reaching out to the server
     */
    void updateCredentialResult(String managedSystemName,
            String managedAccountName, String credentialResult) {
        // Creates the inner map for a system on first use; storing again for the same pair
        // overwrites the earlier result.
        Map<String, String> systemResultMap = this.credentialResultMap
                .get(managedSystemName);
        if (systemResultMap == null) {
            systemResultMap = new HashMap<String, String>();
            this.credentialResultMap.put(managedSystemName, systemResultMap);
        }
        systemResultMap.put(managedAccountName, credentialResult);
    }

    /**
     * attempt to get the credential result for the given managed system and
     * managed account.
     * 
     * @return a string json response, or null if there is no response for the
     *         managed system and managed account pair
     */
    String getCredentialResult(String managedSystemName,
            String managedAccountName) {
        Map<String, String> systemResults = this.credentialResultMap
                .get(managedSystemName);
        if (systemResults != null) {
            return systemResults.get(managedAccountName);
        }
        return null;
    }

    /**
     * keep track of the last time we retrieved the credential
     * 
     * @param managedSystemName
     *            the name of the managed system resource
     * @param managedAccountName
     *            the name of the managed account resource
     * @param time
     *            the time in milliseconds
     */
    void setLastRetrievalTime(String managedSystemName,
            String managedAccountName, long time) {
        Map<String, Long> lastRetrievalForSystem = this.lastCredentialRetreival
                .get(managedSystemName);
        if (lastRetrievalForSystem == null) {
            lastRetrievalForSystem = new HashMap<String, Long>();
            this.lastCredentialRetreival.put(managedSystemName,
                    lastRetrievalForSystem);
        }
        // Times are System.currentTimeMillis values, compared in timeToRefreshCredentials.
        lastRetrievalForSystem.put(managedAccountName, new Long(time));
    }

    /**
     * check if we are past the refresh timeout.
     * 
     * @param managedSystemName
     *            the name of the managed system resource
     * @param managedAccountName
     *            the name of the managed account resource
     * 
     * @return true if time to refresh credential result, false if not
     */
    boolean timeToRefreshCredentials(String managedSystemName,
            String managedAccountName) {
        // A cache time of 0 means a cached result is never reused.
        if (this.credentialCacheMilliseconds == 0) {
            return true;
        }
        Long lastRetreivalForAccount = null;
        Map<String, Long> lastRetrievalForSystem = this.lastCredentialRetreival
                .get(managedSystemName);
        if (lastRetrievalForSystem != null) {
            lastRetreivalForAccount = lastRetrievalForSystem
                    .get(managedAccountName);
        }
        if (lastRetreivalForAccount != null) {
            // Expiry is strict: fetched at 1000 with a 300000 ms cache, the result is reused
            // through 301000 and refreshed from 301001.
            return System.currentTimeMillis() > lastRetreivalForAccount
                    + this.credentialCacheMilliseconds;
        }
        // No fetch recorded yet for this pair.
        return true;
    }

    /**
     * return the duration for the credential checkout request. try to get it
     * from the request, but if it is not present, default to 5.
     */
    private Integer getConfigDuration(Request request) {
        Integer defaultDuration = new Integer(5);
        // A key that is present but mapped to null returns null here and falls through to the
        // default below.
        Object duration = request.get(CONFIG_DURATION_MINUTES, defaultDuration);
        // Numbers are truncated to int, so 7.9 gives 7; Strings are parsed and throw
        // NumberFormatException on non-numeric text; any other type falls back to 5.
        if (duration instanceof Number) {
            return ((Number) duration).intValue();
        } else if (duration instanceof String) {
            return Integer.valueOf((String) duration);
        } else {
            return defaultDuration;
        }
    }

}
