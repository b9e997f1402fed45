// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Sign-in and account (com.talvario.sso): registered users, passwords, SMS codes and captchas it
 * issued, tokens. Seed: sso.json (users with their passwords).
 * <p>
 * Login (guest v2/login) asks for an image captcha once an account has had a wrong password; the
 * SMS steps check the image captcha made for the device uuid, and the codes it "sends" are kept
 * per purpose and number. A login answers the member in the body and the token in "x-token";
 * the auth routes (binding a phone, changing the password, the member) need that token.
 */
public final class SsoHandler implements Handler {

    private static final String GUEST = "/cas-proxy/guest_user_account/api";
    private static final String AUTH = "/cas-proxy-sign/auth_user_account/api";
    private static final String CREATE = "user.account.create.sms";
    private static final String FIND = "user.password.find.sms";
    private static final String BINDING = "user.mobile.binding.sms";

    private static volatile SsoHandler current;

    /** account -> user (password included). */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, String> loginCaptchas = new HashMap<>();
    /** "src|uuid" -> image code, kept until a request uses it. */
    private final Map<String, String> imageCodes = new HashMap<>();
    /** "execute|mobile" -> SMS code. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private String lastLoginCaptcha;
    private int nextMemberId = 20000100;

    public SsoHandler() {
        JsonObject seed = Seed.load("sso");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            users.put(user.get("account").getAsString(), user);
        }
        current = this;
    }

    @Override
    public void register(Routes routes) {
        // AccountApi.fetchCaptcha: a login captcha under a new key, the picture as base64 PNG.
        routes.get(GUEST + "/v1/image_codes", req -> {
            String key = "k" + Long.toHexString(random.nextLong());
            String code = digits(4);
            synchronized (this) {
                loginCaptchas.put(key, code);
                lastLoginCaptcha = code;
            }
            JsonObject o = new JsonObject();
            o.addProperty("imageRandomCodeKey", key);
            o.addProperty("imageRandomCodeValueStream", Base64.getEncoder().encodeToString(png(code)));
            return o;
        });
        routes.post(GUEST + "/v2/login", this::login);
        // ApiUrls.getAuthImageUrl: the captcha picture of one purpose (src) for a device (uuid).
        routes.get("/sms/v1/authcode/image", req -> {
            String src = String.valueOf(req.param("src"));
            String code;
            synchronized (this) {
                code = imageCodes.get(src + "|" + req.param("uuid"));
                if (code == null) {
                    code = digits("binding".equals(src) ? 6 : 4);
                    imageCodes.put(src + "|" + req.param("uuid"), code);
                }
            }
            return Response.bytes(200, "image/png", png(code));
        });
        routes.post(GUEST + "/v2/sms_codes", req -> sendSms(req, null));
        routes.post(GUEST + "/v1/sms_codes/validate", req -> validateSms(req, false, null));
        routes.post(GUEST + "/v1/users", this::createUser);
        routes.put(GUEST + "/v1/users/password", this::resetPassword);
        routes.post(AUTH + "/v2/sms_codes", req -> {
            JsonObject user = signedIn(req);
            return user == null ? unauthorized() : sendSms(req, user);
        });
        routes.post(AUTH + "/v1/sms_codes/validate", req -> {
            JsonObject user = signedIn(req);
            return user == null ? unauthorized() : validateSms(req, true, user);
        });
        routes.put(AUTH + "/v1/password", this::changePassword);
        // SsoApi.getMember: the signed-in member's record.
        routes.get("/gateway-sign/api/v1/member/{id}", req -> {
            JsonObject user = signedIn(req);
            if (user == null) {
                return unauthorized();
            }
            synchronized (this) {
                JsonObject u = byMemberId(req.param("id"));
                return u == null ? Response.json(404, error("no member " + req.param("id"), false)) : member(u);
            }
        });
    }

    private synchronized Object login(Request req) {
        String name = req.param("userName");
        JsonObject user = find(name);
        String account = user == null ? String.valueOf(name) : user.get("account").getAsString();
        int failed = failures.getOrDefault(account, 0);
        if (failed > 0) {
            String key = req.param("loginImageCodeKey");
            String code = key == null ? null : loginCaptchas.remove(key);
            if (code == null || !code.equals(req.param("userLoginImageCodeValue"))) {
                return Response.json(400, error("图形验证码错误", true));
            }
        }
        if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
            failures.put(account, failed + 1);
            return Response.json(400, error("账号或密码错误", true));
        }
        failures.remove(account);
        String token = "tok-" + Long.toHexString(random.nextLong());
        tokens.put(token, account);
        JsonObject body = member(user);
        body.addProperty("accessToken", token);
        return Response.json(200, body).header("x-token", token);
    }

    private synchronized Object sendSms(Request req, JsonObject signedIn) {
        String execute = signedIn == null ? req.param("execute") : BINDING;
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("^1\\d{10}$")) {
            return Response.json(400, error("手机号格式不正确", false));
        }
        String src = CREATE.equals(execute) ? "reg" : FIND.equals(execute) ? "findpwd" : "binding";
        // the first send of a step carries the image captcha; a resend from the code screen does not
        if (signedIn == null || req.param("code") != null) {
            String code = imageCodes.remove(src + "|" + req.param("uuid"));
            if (code == null || !code.equals(req.param("code"))) {
                return Response.json(400, error("图形验证码错误", false));
            }
        }
        JsonObject owner = find(mobile);
        if (CREATE.equals(execute) && owner != null) {
            return Response.json(400, error("该手机号已注册", false));
        }
        if (FIND.equals(execute) && owner == null) {
            return Response.json(400, error("该手机号未注册", false));
        }
        if (BINDING.equals(execute) && owner != null && owner != signedIn) {
            return Response.json(400, error("该手机号已被绑定", false));
        }
        smsCodes.put(execute + "|" + mobile, digits(6));
        return ok("验证码已发送");
    }

    private synchronized Object validateSms(Request req, boolean bind, JsonObject user) {
        String execute = bind ? BINDING : req.param("execute");
        String mobile = req.param("mobile");
        String code = smsCodes.get(execute + "|" + mobile);
        if (code == null || !code.equals(req.param("smsCode"))) {
            return Response.json(400, error("短信验证码错误", false));
        }
        if (!bind) {
            return ok("验证通过");
        }
        smsCodes.remove(execute + "|" + mobile);
        user.addProperty("mobile", mobile);
        return member(user);
    }

    private synchronized Object createUser(Request req) {
        String mobile = req.param("mobile");
        String code = smsCodes.get(CREATE + "|" + mobile);
        if (code == null || !code.equals(req.param("smsCode"))) {
            return Response.json(400, error("短信验证码错误", false));
        }
        String password = req.param("cleartextPassword");
        if (password == null || password.length() < 6) {
            return Response.json(400, error("密码至少6位", false));
        }
        if (find(mobile) != null) {
            return Response.json(400, error("该手机号已注册", false));
        }
        smsCodes.remove(CREATE + "|" + mobile);
        JsonObject user = new JsonObject();
        user.addProperty("account", mobile);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nick_name", mobile);
        user.addProperty("member_type", "member");
        String id = String.valueOf(nextMemberId++);
        user.addProperty("j_member_id", id);
        user.addProperty("hs_uid", "u-" + id);
        user.addProperty("acs_member_id", id);
        user.addProperty("avatar", "");
        users.put(mobile, user);
        return member(user);
    }

    private synchronized Object resetPassword(Request req) {
        String mobile = req.param("mobile");
        String code = smsCodes.get(FIND + "|" + mobile);
        JsonObject user = find(mobile);
        if (code == null || !code.equals(req.param("smsCode")) || user == null) {
            return Response.json(400, error("短信验证码错误", false));
        }
        String password = req.param("newPassword");
        if (password == null || password.length() < 6) {
            return Response.json(400, error("密码至少6位", false));
        }
        smsCodes.remove(FIND + "|" + mobile);
        user.addProperty("password", password);
        failures.remove(user.get("account").getAsString());
        return ok("密码已重置");
    }

    private synchronized Object changePassword(Request req) {
        JsonObject user = signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        if (!user.get("password").getAsString().equals(req.param("oldClearTextPassword"))) {
            return Response.json(400, error("原密码错误", false));
        }
        String password = req.param("newClearTextPassword");
        if (password == null || password.length() < 6) {
            return Response.json(400, error("密码至少6位", false));
        }
        user.addProperty("password", password);
        return ok("密码已修改");
    }

    /** The user signed in with the request's X-Token; null without a valid one. */
    private synchronized JsonObject signedIn(Request req) {
        String account = tokens.get(String.valueOf(req.header("X-Token")));
        return account == null ? null : users.get(account);
    }

    /** By account, else by bound mobile. */
    private JsonObject find(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        JsonObject user = users.get(name);
        if (user != null) {
            return user;
        }
        for (JsonObject u : users.values()) {
            if (u.has("mobile") && name.equals(u.get("mobile").getAsString())) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject member(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        return o;
    }

    private static Response unauthorized() {
        return Response.json(401, error("请先登录", false));
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject error(String msg, boolean imageCode) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        o.addProperty("isValidateImgCode", imageCode);
        return o;
    }

    private String digits(int length) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    // 3x5 dot patterns of the digits 0-9, one row of three bits per digit of the number
    private static final int[][] FONT = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** The code drawn as a small PNG (block digits, no fonts needed). */
    static byte[] png(String code) {
        int cell = 4;
        BufferedImage image = new BufferedImage(code.length() * 4 * cell + cell * 2, 7 * cell, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x333366));
        for (int i = 0; i < code.length(); i++) {
            int[] rows = FONT[code.charAt(i) - '0'];
            for (int y = 0; y < 5; y++) {
                for (int x = 0; x < 3; x++) {
                    if ((rows[y] & (4 >> x)) != 0) {
                        g.fillRect(cell + (i * 4 + x) * cell, cell + y * cell, cell, cell);
                    }
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // --- what a person would read off the screen or the phone; tests use these ---

    /** The code of the latest login captcha. */
    public static String lastLoginCaptcha() {
        SsoHandler h = current;
        synchronized (h) {
            return h.lastLoginCaptcha;
        }
    }

    /** The image code made for a purpose (reg, findpwd, binding) and device, null when none. */
    public static String imageCode(String src, String uuid) {
        SsoHandler h = current;
        synchronized (h) {
            return h.imageCodes.get(src + "|" + uuid);
        }
    }

    /** The SMS code last sent for a purpose (execute) to a number, null when none. */
    public static String smsCode(String execute, String mobile) {
        SsoHandler h = current;
        synchronized (h) {
            return h.smsCodes.get(execute + "|" + mobile);
        }
    }

    /** The member (j_member_id) the token was issued to at login, null when none. */
    public static String memberOf(String token) {
        SsoHandler h = current;
        synchronized (h) {
            String account = h.tokens.get(token);
            return account == null ? null : h.users.get(account).get("j_member_id").getAsString();
        }
    }

    /** The nick name of the member (j_member_id), "" when none. */
    public static String nickNameOf(String memberId) {
        SsoHandler h = current;
        synchronized (h) {
            JsonObject u = h.byMemberId(memberId);
            return u == null ? "" : u.get("nick_name").getAsString();
        }
    }

    /** The user of the member (j_member_id), null when none; call holding this. */
    private JsonObject byMemberId(String memberId) {
        for (JsonObject u : users.values()) {
            if (u.get("j_member_id").getAsString().equals(memberId)) {
                return u;
            }
        }
        return null;
    }

    /** A user as the server holds it (password included), null when none. */
    public static JsonObject user(String account) {
        SsoHandler h = current;
        synchronized (h) {
            JsonObject u = h.users.get(account);
            return u == null ? null : u.deepCopy();
        }
    }
}
