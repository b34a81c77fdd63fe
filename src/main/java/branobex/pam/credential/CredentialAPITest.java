/*
 * Command-line driver that reads a JSON test file into a CredentialAPITestConfig, builds the
 * credential manager named in its configuration through CredentialManagerFactory, and runs each
 * listed request through it. For every request it attaches the shared configuration, prints the
 * request map, calls getCredential and prints the returned response map. Exactly one argument is
 * accepted: either "-h" for usage or the test file name.
 */
package branobex.pam.credential;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * use to test the credential API.
 *
 */
public class CredentialAPITest {

    /* init object mapper */
    public static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        // Fields in the test file that CredentialAPITestConfig does not declare are ignored
        // instead of failing the read.
        objectMapper.configure(
                DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Property names in the file are matched regardless of case, so "Requests" and "requests"
        // bind the same way.
        objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,
                true);
    }

    /**
     * main method
     * 
     * @param args
     *            the first argument should be the name of the file that
     *            describes the the requests...
     */
    public static void main(String[] args) {
        // Any count other than exactly one, including zero, prints the hint and does nothing else.
        if (args.length > 1 || args.length < 1) {
            System.out.println(
                    "Invalid number of arguments, please use -h to see options");
        } else {
            if (args[0].equals("-h")) {
                System.out.println(
                        "Run command line: java -cp /<jar_location>/pam-credential.jar branobex.pam.credential.CredentialAPITest <attributes_file_name>\nex: java -cp ./pam-credential.jar branobex.pam.credential.CredentialAPITest cyberArkTestData.txt");
            } else {
                // initialize the credential manager from the request metadata
                CredentialAPITestConfig apiTestConfig = getConfigurationFromFile(
                        args[0]);

                List<Request> requests = apiTestConfig.getRequests();

                Configuration config = apiTestConfig.getConfiguration();

                // The factory loads the class named in the configuration by reflection and calls
                // its constructor that takes a Configuration; any reflection failure comes back as
                // a RuntimeException.
                CredentialManagerFactory credentialManagerFactory = new CredentialManagerFactory(
                        config);
                System.out.println("Credential Manager class name: "
                        + config.getCredentialManager());
                System.out.println(
                        "*****************************************************");
                CredentialManager credentialManager = credentialManagerFactory
                        .getCredentialManager();

                for (Request request : requests) {
                    // Each request gets the same Configuration object before it is printed and
                    // sent to the manager.
                    request.setConfiguration(config);
                    Map<String, Object> requestMap = request.getRequestMap();
                    System.out.println("Request:");
                    outputMap(requestMap);
                    System.out.println(
                            "*****************************************************");
                    System.out.println("Response:");

                    // A RuntimeException thrown by the manager is not caught here, so it ends the
                    // run and later requests are not processed.
                    Response response = credentialManager
                            .getCredential(request);

                    Map<String, String> responseMap = response.getResponseMap();

                    outputMap(responseMap);
                    System.out.println(
                            "*****************************************************");
                }
            }
        }
    }

    /**
     * get the request from a file.
     * 
     * @param filename
     *            the name of the file to read request info from
     * @return generic request object
     */
    static CredentialAPITestConfig getConfigurationFromFile(String filename) {
        CredentialAPITestConfig config = null;
        try {
            // The whole file is mapped to one CredentialAPITestConfig; an IOException is printed
            // and null is returned.
            config = objectMapper.readValue(new File(filename),
                    CredentialAPITestConfig.class);

        } catch (IOException e) {
            System.out.println(e.toString());
        }
        return config;
    }

    /**
     * outputs the map to the terminal
     * 
     * @param map
     *            a map to output to terminal
     */
    static void outputMap(Map<String, ?> map) {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            // Null values are printed as the literal text "null" so toString is never called on
            // null.
            if (pair.getValue() != null) {
                System.out.println(pair.getKey() + " = "
                        + pair.getValue().toString());
            } else {
                System.out.println(pair.getKey() + " = null");
            }
        }
    }

}
