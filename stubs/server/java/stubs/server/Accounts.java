/*
 * Stands in for the account side of the servers: SMP OAuth sign-in, token refresh, logout and
 * account deletion (/api/v1/auth/…, /api/v1/account), the SMP subscription status, the test auth
 * API (/api/v1.6/authenticate, /logout) with its web subscription, and the SMP device cloud
 * (/devices, /register) and telemetry opt-out (/optout/Piano-report, /log/Piano-report).
 * Tokens are HS256 JWTs signed with a key made at start; no account has a paid subscription.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Req;
import stubs.server.StubServer.Res;

final class Accounts {

    private static final long ACCESS_SECONDS = 3600;
    private static final long TEST_TOKEN_SECONDS = 24 * 3600;
    private static final long SESSION_MILLIS = 10 * 60 * 1000;

    static final class Account {
        final String id = UUID.randomUUID().toString();
        final String email;
        String passwordHash;
        /** Null: the account never bought anything. */
        JsonObject subscription;
        final List<JsonObject> devices = new ArrayList<>();
        String optOutMode = "ALLOW";
        String optOutUpdatedAt;
        boolean optOutInitialized;
        boolean logDeleted;

        Account(String email) {
            this.email = email;
        }
    }

    private final Journey journey;
    private final byte[] key = new byte[32];
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byId = new HashMap<>();
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> rolandRefreshTokens = new HashMap<>();
    private final Set<String> revoked = new HashSet<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    volatile String oauthCallback = System.getProperty("stubs.server.oauthCallback", "dralanex://oauth/callback");

    Accounts(Journey journey) {
        this.journey = journey;
        random.nextBytes(key);
    }

    synchronized Res handle(Req r) {
        String p = r.path();
        switch (r.method() + " " + p) {
            case "GET /api/v1/auth/oauth2/authorize": {
                String session = randomId();
                sessions.put(session, System.currentTimeMillis() + SESSION_MILLIS);
                JsonObject data = new JsonObject();
                // The sign-in page's address is https, as the app's browser session asks; this stand-in
                // answers it over plain HTTP at the same host and port.
                data.addProperty("redirectUrl", r.base().replaceFirst("http:", "https:") + "/api/v1/auth/oauth2/login?session=" + session);
                data.addProperty("oauthSession", session);
                return Res.ok(envelope(data, null));
            }
            case "GET /api/v1/auth/oauth2/login": {
                // The sign-in page: the browser is sent straight back to the app with a one-time code.
                String session = r.query().get("session");
                Long until = session == null ? null : sessions.get(session);
                if (until == null || until < System.currentTimeMillis()) throw new HttpError(400, "unknown or expired session");
                String code = randomId();
                // The account is whichever email the query names, created on first use, and no
                // password or other credential is asked before the code is issued; a real sign-in
                // page checks credentials first.
                codes.put(code, new String[]{session, r.query().getOrDefault("email", "smp.learner@example.com")});
                return Res.redirect(oauthCallback + (oauthCallback.contains("?") ? "&" : "?") + "code=" + code + "&state=" + session);
            }
            case "POST /api/v1/auth/oauth2/callback": {
                JsonObject body = r.json();
                String[] grant = codes.remove(str(body, "code"));
                if (grant == null || !grant[0].equals(str(body, "oauthSession"))) {
                    return Res.json(400, envelope(null, error("invalid_grant", "unknown code or session")));
                }
                sessions.remove(grant[0]);
                boolean isSignUp = !byEmail.containsKey(grant[1]);
                Account a = byEmail.computeIfAbsent(grant[1], this::create);
                JsonObject roland = new JsonObject();
                roland.addProperty("idToken", jwt(a, "id", ACCESS_SECONDS));
                roland.addProperty("refreshToken", newToken(rolandRefreshTokens, a));
                JsonObject data = new JsonObject();
                data.addProperty("isSignUp", isSignUp);
                data.addProperty("email", a.email);
                data.addProperty("accessToken", jwt(a, "access", ACCESS_SECONDS));
                data.addProperty("refreshToken", newToken(refreshTokens, a));
                data.addProperty("externalUserId", a.id);
                data.add("roland", roland);
                return Res.ok(envelope(data, null));
            }
            case "POST /api/v1/auth/oauth2/token": {
                Account a = verify(r.token(), "access");
                String rolandRefresh = str(r.json(), "rolandRefreshToken");
                if (!a.id.equals(rolandRefreshTokens.remove(rolandRefresh))) {
                    return Res.json(401, envelope(null, error("invalid_token", "unknown roland refresh token")));
                }
                JsonObject data = new JsonObject();
                data.addProperty("idToken", jwt(a, "id", ACCESS_SECONDS));
                data.addProperty("refreshToken", newToken(rolandRefreshTokens, a));
                return Res.ok(envelope(data, null));
            }
            case "POST /api/v1/auth/refresh": {
                Account a = byId.get(refreshTokens.remove(str(r.json(), "refreshToken")));
                if (a == null) throw new HttpError(401, "unknown refresh token");
                JsonObject data = new JsonObject();
                data.addProperty("accessToken", jwt(a, "access", ACCESS_SECONDS));
                data.addProperty("refreshToken", newToken(refreshTokens, a));
                return Res.ok(envelope(data, null));
            }
            case "POST /api/v1/auth/logout": {
                verify(r.token(), "access");
                JsonObject body = r.json();
                refreshTokens.remove(str(body, "refreshToken"));
                rolandRefreshTokens.remove(str(body, "rolandRefreshToken"));
                revoked.add(r.token());
                return Res.empty(204);
            }
            case "DELETE /api/v1/account": {
                Account a = verify(r.token(), "access");
                delete(a);
                return Res.empty(204);
            }
            case "GET /api/v1/account/subscription": {
                Account a = verify(r.token(), "access");
                JsonObject data = new JsonObject();
                data.addProperty("state", a.subscription == null ? "none" : str(a.subscription, "state"));
                data.addProperty("isPremium", a.subscription != null && a.subscription.get("isPremium").getAsBoolean());
                data.add("productId", a.subscription == null ? JsonNull.INSTANCE : a.subscription.get("productId"));
                data.addProperty("isTrial", a.subscription != null && a.subscription.get("isTrial").getAsBoolean());
                JsonObject o = new JsonObject();
                o.add("data", data);
                return Res.ok(o);
            }
            case "POST /api/v1.6/authenticate": {
                JsonObject body = r.json();
                JsonObject o = new JsonObject();
                o.addProperty("token", authenticate(str(body, "email"), str(body, "password")));
                return Res.ok(o);
            }
            case "POST /api/v1.6/logout": {
                verify(r.query().get("token"), "access");
                revoked.add(r.query().get("token"));
                return Res.message(200, "logged out");
            }
            case "GET /api/v1.6/user/subscription": {
                Account a = verify(r.query().get("token"), "access");
                JsonObject o = new JsonObject();
                o.add("subscription", a.subscription == null ? JsonNull.INSTANCE : a.subscription);
                return Res.ok(o);
            }
            case "GET /devices": {
                JsonArray list = new JsonArray();
                verify(r.token(), "id").devices.forEach(list::add);
                return Res.ok(list);
            }
            case "PUT /register": {
                Account a = verify(r.token(), "id");
                JsonObject cert = r.json();
                String uuid = str(cert, "uuid");
                if (uuid == null || uuid.isBlank()) throw new HttpError(400, "uuid missing");
                JsonObject device = new JsonObject();
                device.addProperty("uuid", uuid);
                device.addProperty("id", randomId());
                device.addProperty("pname", cert.has("pname") ? str(cert, "pname") : "Piano");
                device.add("productVer", cert.has("productVer") ? cert.get("productVer") : JsonNull.INSTANCE);
                device.add("iotVer", cert.has("iotVer") ? cert.get("iotVer") : JsonNull.INSTANCE);
                device.addProperty("iot", true);
                device.addProperty("online", true);
                device.addProperty("updateDate", Instant.now().toString());
                device.add("pcode", cert.has("pcode") ? cert.get("pcode") : JsonNull.INSTANCE);
                device.add("host", cert.has("host") ? cert.get("host") : JsonNull.INSTANCE);
                a.devices.removeIf(d -> uuid.equals(str(d, "uuid")));
                a.devices.add(device);
                return Res.ok(device);
            }
            case "GET /optout/Piano-report":
                return Res.ok(optOut(verify(r.token(), "id")));
            case "PUT /optout/Piano-report": {
                Account a = verify(r.token(), "id");
                String mode = str(r.json(), "mode");
                if (!Set.of("ALLOW", "ANONYMIZE", "DROP").contains(mode)) throw new HttpError(400, "mode must be ALLOW, ANONYMIZE or DROP");
                a.optOutMode = mode;
                a.optOutUpdatedAt = Instant.now().toString();
                a.optOutInitialized = true;
                return Res.ok(optOut(a));
            }
            case "DELETE /log/Piano-report": {
                Account a = verify(r.token(), "id");
                if (a.logDeleted) throw new HttpError(404, "no log");
                a.logDeleted = true;
                return Res.empty(204);
            }
            default:
                return null;
        }
    }

    /** Signs in with email and password; an unknown email signs up with that password. */
    synchronized String authenticate(String email, String password) {
        if (email == null || email.isBlank() || password == null || password.isEmpty()) throw new HttpError(400, "email and password required");
        Account a = byEmail.get(email);
        if (a == null) {
            a = create(email);
            byEmail.put(email, a);
            a.passwordHash = hash(a.id, password);
        } else if (a.passwordHash == null || !a.passwordHash.equals(hash(a.id, password))) {
            throw new HttpError(401, "wrong email or password");
        }
        return jwt(a, "access", TEST_TOKEN_SECONDS);
    }

    /** The learner id (token subject) of a request's bearer token. */
    synchronized String learnerId(Req r) {
        return verify(r.token(), "access").id;
    }

    private Account create(String email) {
        Account a = new Account(email);
        byId.put(a.id, a);
        return a;
    }

    private void delete(Account a) {
        byId.remove(a.id);
        byEmail.remove(a.email);
        refreshTokens.values().removeIf(a.id::equals);
        rolandRefreshTokens.values().removeIf(a.id::equals);
        journey.deleteLearner(a.id);
    }

    private JsonObject optOut(Account a) {
        JsonObject rule = new JsonObject();
        rule.addProperty("mode", a.optOutMode);
        rule.addProperty("updatedBy", a.optOutInitialized ? a.id : null);
        rule.addProperty("updatedAt", a.optOutUpdatedAt);
        JsonObject o = new JsonObject();
        o.addProperty("serviceName", "Piano-report");
        o.add("serviceRule", rule);
        o.addProperty("initialized", a.optOutInitialized);
        o.addProperty("isDeleted", a.logDeleted);
        return o;
    }

    // ---------------------------------------------------------------- tokens

    /**
     * An HS256 JWT. The payload is padded with spaces to a multiple of 3 bytes, so its Base64 has
     * no "=" to strip; and JSON text without '>', '?' or '~' never yields '+' or '/', so plain and
     * URL-safe Base64 decoders read it alike.
     */
    private String jwt(Account a, String use, long seconds) {
        long now = Instant.now().getEpochSecond();
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", a.id);
        claims.addProperty("iss", "stub-server");
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + seconds);
        claims.addProperty("email", a.email);
        claims.addProperty("use", use);
        claims.addProperty("jti", randomId());
        StringBuilder payload = new StringBuilder(StubServer.GSON.toJson(claims));
        while (payload.toString().getBytes(StandardCharsets.UTF_8).length % 3 != 0) payload.append(' ');
        String signed = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return signed + "." + b64(hmac(signed));
    }

    /** The account a token stands for; 401 for a missing, forged, expired, revoked or foreign token. */
    private Account verify(String token, String use) {
        if (token == null || token.isEmpty()) throw new HttpError(401, "token missing");
        String[] parts = token.split("\\.");
        JsonObject claims;
        try {
            if (parts.length != 3 || !MessageDigest.isEqual(hmac(parts[0] + "." + parts[1]), Base64.getUrlDecoder().decode(parts[2]))) {
                throw new HttpError(401, "invalid token");
            }
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IllegalArgumentException | IllegalStateException | com.google.gson.JsonParseException e) {
            throw new HttpError(401, "invalid token");
        }
        if (claims.get("exp").getAsLong() < Instant.now().getEpochSecond()) throw new HttpError(401, "token expired");
        if (!use.equals(str(claims, "use")) || revoked.contains(token)) throw new HttpError(401, "token not valid here");
        Account a = byId.get(str(claims, "sub"));
        if (a == null) throw new HttpError(401, "account gone");
        return a;
    }

    private String newToken(Map<String, String> store, Account a) {
        String t = randomId() + randomId();
        store.put(t, a.id);
        return t;
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return b64(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomId() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b).replace('-', 'a').replace('_', 'b');
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static JsonObject envelope(JsonObject data, JsonObject error) {
        JsonObject o = new JsonObject();
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        if (error != null) {
            JsonArray errors = new JsonArray();
            errors.add(error);
            o.add("errors", errors);
        }
        return o;
    }

    private static JsonObject error(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        return e;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
