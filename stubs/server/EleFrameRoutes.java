/*
 * Stand-in for the e-learning business service's project keys: a stored project (an organization's
 * project, or a project's key document, with "client_id" and "app_key") is answered with its key
 * sealed by the service's private RSA key, as "package_key" / "secret_key" ("projectId:clientId:appKey").
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Decorates two generic store reads: the stored project answer comes from server.rest, and each
 * project that carries client_id and app_key gets an RSA-encrypted "projectId:clientId:appKey"
 * text in Base64.
 */
public class EleFrameRoutes implements StandInServer.Routes {
    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgLCEzXBJOQYUWkpZNfTlDCuSyAWQe/Bd2BGoofqkk0FbGtzYxYC5qtrVVdH59AlcnvPE67E6ayj11LT+8s+S9SKURUYJ6wnIY9b2V/v8FbCiDXdTCWNJ7RmZ3L1ilo5rfrPKzNLujV4g/3JBpsnJ/i/iwtIL8h7JGpL3vTF8qIopwzi4tCHUpPCQJGJtFGJ0dlCQwNBJAwq6X9U3KN8CPwAgYL5OO+iAbvcjP+k8dzktSb+EtX3oKZJSNVvDPevCG6IVEqm5hf+LKGrjDrhDfv62I1W2k3kURkNxPPCLH0G0vpiCEJbmZaJmdmu4155aQeaA48SVSwGGVRIB7nmSgnuUL6pHsuoy9EurOGZMTTNLT44jOmv0GTlf1gcsfLiaVIgawKrL40kvoh9V1cp9lBNrcYxeIiyEi5TjrCMCF6Lkhuq1/5u87frHCgISAd/ReCXCKGbQrWq10m+1T8Y4I46w5p8CTRtIWhUuaKHVwZvH9bdMVFnDaIptQXG/r5d8MlP57ZalYzaBbJxnz1wC4ZhE94rEqDZyZYIfGhVDUdqVDK7dOh3blmZEXlN2f4P3RbmfIJhV76Yiv2oQYSBTFnWK49iTssfp96EaTnOTnrE0EVmw1iYCKUSHKpk4+tZniEi/BcvzfguLk6bqzyzp7TA2XZsJIImgz+FcKegFV46+/KEy2yI3oIex3bHplUM7Y0qCJwXprtGrqKFWKInksCYE3UOrC9rKdqqGZ9scrgNO1fsVEDGaT381fLPFRGP0qzRxs5MyL/2BZIa3kS/I0JtloHPSP25mXkFlP/g";

    @Override
    public void install(final StandInServer server) {
        // Lists an organization's projects. Only a 200 reply is changed, and each item gets its
        // own package_key.
        server.route("GET", ".*/organizations/[^/]+/projects", call -> {
            StandInServer.Reply reply = server.rest(call);
            if (reply.status == 200) {
                // A reply body that is not JSON, or that has no "items", gives an empty loop, so
                // the reply goes back unchanged.
                for (JsonNode item : reply.body instanceof JsonNode ? ((JsonNode) reply.body).path("items") : StandInServer.JSON.createArrayNode()) {
                    seal(item, item.path("project_id").asText(), "package_key");
                }
            }
            return reply;
        });
        // Group 1 is the project id. The optional roles segment only widens the match.
        server.route("GET", ".*/projects/([^/]+)(/roles/[^/]+)?/key", call -> {
            StandInServer.Reply reply = server.rest(call);
            if (reply.status == 200 && reply.body instanceof ObjectNode) {
                ((ObjectNode) reply.body).put("id", Long.parseLong(call.match.group(1)));
                seal((JsonNode) reply.body, call.match.group(1), "secret_key");
            }
            return reply;
        });
    }

    /**
     * Items that are not objects, or that lack client_id or app_key, are left as they are, with no
     * key field added.
     */
    private static void seal(JsonNode item, String projectId, String field) {
        if (!(item instanceof ObjectNode) || !item.has("client_id") || !item.has("app_key")) {
            return;
        }
        // For example, project "12", client "c1" and app key "k9" give the plain text "12:c1:k9".
        String plain = projectId + ":" + item.path("client_id").asText() + ":" + item.path("app_key").asText();
        try {
            // The Base64 PKCS#8 key is parsed again on every call.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            // With PKCS#1 v1.5 padding, plain text longer than the key's block allows fails in
            // doFinal.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            ((ObjectNode) item).put(field, Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            // Key, cipher and padding failures all leave as one unchecked exception that carries
            // the cause.
            throw new IllegalStateException(e);
        }
    }
}
