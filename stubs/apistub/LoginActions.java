/*
 * Part of the API stand-in (see ApiServer): sign-in and WeChat binding, computed from the data file's
 * accounts, WeChat users, suppliers, clients and passport settings. A WeChat auth code (see
 * wxstub.WeChatSignIn) is "<openid>:<n>"; an account holds the openid bound to it. Passwords arrive as
 * the hex MD5 of the password followed by the salt, which is the account name.
 */
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class LoginActions {

    static void register() {
        ApiServer.ACTIONS.put("WeiXin.loginMethodSet", LoginActions::loginMethod);
        ApiServer.ACTIONS.put("WeiXin.getAppOpenId", LoginActions::openIdLogin);
        ApiServer.ACTIONS.put("WeiXin.bindAppWechat", LoginActions::bindAccount);
        ApiServer.ACTIONS.put("WeiXin.bindBySkey", LoginActions::bindBySkey);
        ApiServer.ACTIONS.put("WeiXin.unbindBySkey", LoginActions::unbindBySkey);
        ApiServer.ACTIONS.put("Supplier.getSupplierList", LoginActions::suppliers);
        ApiServer.ACTIONS.put("ClientManager.getClientList", LoginActions::clients);
        ApiServer.PAGES.put("/login/mConf", (server, val) -> server.data.getJSONObject("passport"));
    }

    /** weixin_login "T" when the company has WeChat login on. */
    static JSONObject loginMethod(ApiServer server, JSONObject val) {
        JSONObject answer = new JSONObject();
        boolean on = server.data.getJSONObject("wechat").getJSONArray("login_companies").contains(val.getString("company_id"));
        answer.put("weixin_login", on ? "T" : "F");
        return answer;
    }

    /** The WeChat user a code was issued for. */
    static JSONObject weChatUser(ApiServer server, String code) {
        String openId = code == null ? "" : code.split(":")[0];
        for (Object item : server.data.getJSONObject("wechat").getJSONArray("users")) {
            if (openId.equals(((JSONObject) item).getString("openid"))) {
                return (JSONObject) item;
            }
        }
        throw new ApiServer.ApiError("微信授权无效");
    }

    /** The account whose field `key` holds value, or null. */
    static JSONObject account(ApiServer server, String key, String value) {
        for (Object item : server.data.getJSONArray("accounts")) {
            if (value != null && value.equals(((JSONObject) item).getString(key))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    static JSONObject signedIn(ApiServer server, JSONObject val) {
        JSONObject account = account(server, "skey", val.getString("skey"));
        if (account == null) {
            throw new ApiServer.ApiError("登录已失效");
        }
        return account;
    }

    /** A login: the skey (empty for a disabled account), the type, and is_more "T" with several suppliers. */
    static JSONObject login(JSONObject account) {
        JSONObject answer = new JSONObject();
        answer.put("skey", account.getBooleanValue("disabled") ? "" : account.getString("skey"));
        answer.put("type", account.getString("type"));
        answer.put("accounts_name", account.getString("accounts_name"));
        JSONArray suppliers = account.getJSONArray("suppliers");
        answer.put("is_more", suppliers != null && suppliers.size() > 1 ? "T" : "F");
        answer.put("company_var", account.getString("company_var"));
        return answer;
    }

    /** The bound account's login, or tag "1" and the openid when none is bound. */
    static JSONObject openIdLogin(ApiServer server, JSONObject val) {
        String openId = weChatUser(server, val.getString("code")).getString("openid");
        JSONObject account = account(server, "openid", openId);
        if (account != null) {
            return login(account);
        }
        JSONObject answer = new JSONObject();
        answer.put("tag", "1");
        answer.put("openid", openId);
        return answer;
    }

    /** Binds openid to the account when the password checks, and logs in. */
    static JSONObject bindAccount(ApiServer server, JSONObject val) {
        String name = URLDecoder.decode(val.getString("accounts_name"), StandardCharsets.UTF_8);
        JSONObject account = account(server, "accounts_name", name);
        if (account == null || !md5(account.getString("password") + name).equals(val.getString("accounts_pass"))) {
            throw new ApiServer.ApiError("账号或密码错误");
        }
        String openId = val.getString("openid");
        if (account(server, "openid", openId) != null) {
            throw new ApiServer.ApiError("该微信已绑定其他账号");
        }
        account.put("openid", openId);
        return login(account);
    }

    /** Binds the code's WeChat user to the signed-in account; answers its nickname. */
    static JSONObject bindBySkey(ApiServer server, JSONObject val) {
        JSONObject account = signedIn(server, val);
        JSONObject user = weChatUser(server, val.getString("code"));
        JSONObject owner = account(server, "openid", user.getString("openid"));
        if (owner != null && owner != account) {
            throw new ApiServer.ApiError("该微信已绑定其他账号");
        }
        account.put("openid", user.getString("openid"));
        JSONObject answer = new JSONObject();
        answer.put("nike_name", user.getString("nickname"));
        return answer;
    }

    static JSONObject unbindBySkey(ApiServer server, JSONObject val) {
        JSONObject account = signedIn(server, val);
        if (account.remove("openid") == null) {
            throw new ApiServer.ApiError("账号未绑定微信");
        }
        return new JSONObject();
    }

    /** The suppliers the signed-in account orders from. */
    static JSONObject suppliers(ApiServer server, JSONObject val) {
        JSONArray ids = signedIn(server, val).getJSONArray("suppliers");
        JSONArray list = new JSONArray();
        for (Object item : server.data.getJSONArray("suppliers")) {
            if (ids.contains(((JSONObject) item).getString("company_id"))) {
                list.add(item);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("list", list);
        return answer;
    }

    /** The clients of the signed-in manager, without their addresses. */
    static JSONObject clients(ApiServer server, JSONObject val) {
        String managerId = signedIn(server, val).getString("manager_id");
        JSONArray list = new JSONArray();
        for (Object item : server.data.getJSONArray("clients")) {
            JSONObject client = (JSONObject) item;
            if (managerId != null && managerId.equals(client.getString("manager_id"))) {
                JSONObject entry = new JSONObject();
                entry.put("client_id", client.get("client_id"));
                entry.put("client_name", client.get("client_name"));
                list.add(entry);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("list", list);
        return answer;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
