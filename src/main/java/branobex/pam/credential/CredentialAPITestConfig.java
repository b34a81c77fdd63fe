package branobex.pam.credential;

import java.util.List;

/**
 * Represents the file read by CredentialAPITest: the configuration of the
 * credential manager and the requests to run against it
 *
 */
public class CredentialAPITestConfig {
    /**
     * Both fields are null until set; getRequests returns the stored list itself, so changes to it
     * show in the config.
     */
    private Configuration configuration;

    private List<Request> requests;

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public List<Request> getRequests() {
        return requests;
    }

    public void setRequests(List<Request> requests) {
        this.requests = requests;
    }
}
