// Stands in for the account, wallet and order endpoints of the app's server (ApiService: passport/*,
// userInfo/*, mr/level, wallet/*, wallet_record/list, order/*). Passwords and pay passwords arrive
// already encrypted or hashed by the app and are compared as given. Verification codes are random,
// kept per phone number and used once. The wallet's balance moves only through its records: a
// recharge order is created unpaid and counts only when paid (AppServer.payOrder), a withdrawal
// needs the pay password verified just before and enough balance.
package appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static appserver.AppServer.ApiError;
import static appserver.AppServer.Req;
import static appserver.AppServer.m;
import static appserver.AppServer.ok;
import static appserver.AppServer.str;

final class Accounts {
    private static final long PAY_VERIFY_WINDOW_MS = 5 * 60 * 1000L;

    private Accounts() {
    }

    static void register(final AppServer s) {
        // ---- passport ----
        s.routes.put("passport/verification", r -> {
            String tel = r.any("tel", "phone");
            if (!tel.matches("\\d{5,15}")) {
                throw new ApiError(1, "手机号格式不正确");
            }
            s.codes.put(tel, String.format("%06d", AppServer.RANDOM.nextInt(1000000)));
            if (s.printCodes) {
                System.out.println("SMS to " + tel + ": " + s.codes.get(tel));
            }
            return ok(null);
        });
        s.routes.put("passport/reg", r -> {
            String tel = r.s("tel");
            checkCode(s, tel, r.s("msg_code"));
            if (r.s("password").isEmpty()) {
                throw new ApiError(1, "请输入密码");
            }
            if (byField(s, "tel", tel) != null) {
                throw new ApiError(1, "该手机号已注册");
            }
            Map<String, Object> u = newUser(s, tel);
            u.put("password", r.s("password"));
            u.put("proxyeeId", r.s("proxyeeId"));
            edit(u, r);
            bindOpenIds(s, u, r);
            return ok(login(s, u));
        });
        s.routes.put("passport/login", r -> {
            String tel = r.any("tel", "username", "name");
            Map<String, Object> u = byField(s, "tel", tel);
            if (u == null || r.s("password").isEmpty() || !r.s("password").equals(u.get("password"))) {
                throw new ApiError(1, "账号或密码错误");
            }
            return ok(login(s, u));
        });
        s.routes.put("passport/regAndLogin", r -> {
            String tel = r.s("tel");
            checkCode(s, tel, r.s("msg_code"));
            Map<String, Object> u = byField(s, "tel", tel);
            if (u == null) {
                u = newUser(s, tel);
                edit(u, r);
                u.put("proxyeeId", r.s("proxyeeId"));
            }
            bindOpenIds(s, u, r);
            if (!r.s("longitude").isEmpty()) {
                u.put("longitude", r.s("longitude"));
                u.put("latitude", r.s("latitude"));
            }
            return ok(login(s, u));
        });
        s.routes.put("passport/judge", r -> {
            Map<String, Object> u = null;
            if (!r.s("wxOpenId").isEmpty()) {
                u = byField(s, "openid", r.s("wxOpenId"));
            } else if (!r.s("qqOpenId").isEmpty()) {
                u = byField(s, "qqOpenId", r.s("qqOpenId"));
            }
            if (u == null) {
                throw new ApiError(10001, "该账号未绑定手机号");
            }
            return ok(login(s, u));
        });
        s.routes.put("passport/logout", r -> {
            Map<String, Object> u = r.tokenUser();
            s.tokens.remove(r.header("access_token"));
            u.remove("token");
            return ok(null);
        });

        // ---- user info ----
        s.routes.put("userInfo/", r -> ok(userData(s, r.tokenUser())));
        s.routes.put("userInfo/forgot_pw", r -> {
            String tel = r.s("tel");
            checkCode(s, tel, r.s("msg_code"));
            Map<String, Object> u = byField(s, "tel", tel);
            if (u == null || r.s("new_password").isEmpty()) {
                throw new ApiError(1, u == null ? "该手机号未注册" : "请输入新密码");
            }
            u.put("password", r.s("new_password"));
            return ok(null);
        });
        s.routes.put("userInfo/update", r -> {
            Map<String, Object> u = r.tokenUser();
            edit(u, r);
            return ok(userData(s, u));
        });
        s.routes.put("userInfo/update/tigase", r -> {
            Map<String, Object> u = r.user();
            if (r.s("tigaseUserName").isEmpty()) {
                throw new ApiError(1, "缺少聊天账号");
            }
            u.put("tigaseUserName", r.s("tigaseUserName"));
            return ok(null);
        });
        s.routes.put("userInfo/location", r -> {
            Map<String, Object> u = r.user();
            u.put("longitude", r.s("longitude"));
            u.put("latitude", r.s("latitude"));
            u.put("locationTime", System.currentTimeMillis());
            return ok(null);
        });
        s.routes.put("userInfo/reset/tel", r -> {
            Map<String, Object> u = r.tokenUser();
            String newTel = r.s("new_tel");
            checkCode(s, (String) u.get("tel"), r.s("msg_code"));
            if (byField(s, "tel", newTel) != null) {
                throw new ApiError(1, "该手机号已注册");
            }
            u.put("tel", newTel);
            return ok(userData(s, u));
        });
        s.routes.put("userInfo/reset/password", r -> {
            Map<String, Object> u = r.tokenUser();
            if (!r.s("old_password").equals(u.get("password")) || r.s("new_password").isEmpty()) {
                throw new ApiError(1, "原密码错误");
            }
            u.put("password", r.s("new_password"));
            return ok(null);
        });
        s.routes.put("mr/level", r -> ok(m("level", ((Number) r.user().get("level")).intValue())));

        // ---- wallet ----
        s.routes.put("wallet/info", r -> {
            Map<String, Object> u = r.user();
            // withdrawAmount: what may be withdrawn now (the app shows it as the cash-out balance)
            return ok(m("id", u.get("access_uid"), "balance", u.get("balance"),
                    "pStatus", u.get("payPassword") == null ? 0 : 1,
                    "aliAccount", u.get("aliAccount"), "aliUserName", u.get("aliUserName"),
                    "wechatOpenid", u.get("wechatOpenid"), "wechatUserName", u.get("wechatUserName"),
                    "withdrawAmount", money((Double) u.get("balance"))));
        });
        s.routes.put("wallet/add", r -> {
            Map<String, Object> u = r.user();
            // with a code sent to the user's phone: sets the pay password, or resets a forgotten one
            checkCode(s, str(u.get("tel")), r.s("code"));
            if (r.s("password").isEmpty()) {
                throw new ApiError(1, "请输入支付密码");
            }
            u.put("payPassword", r.s("password"));
            return ok(null);
        });
        s.routes.put("wallet/modificaiton/info", r -> {
            Map<String, Object> u = r.user();
            String channel = r.s("channel");
            if (channel.equals("1")) {
                if (u.get("payPassword") == null || !u.get("payPassword").equals(r.s("oldPassword"))) {
                    throw new ApiError(1, "原支付密码错误");
                }
                u.put("payPassword", r.s("password"));
            } else if (channel.equals("2") || channel.equals("3")) {
                checkCode(s, str(u.get("tel")), r.s("code"));
                boolean wx = channel.equals("2");
                String account = wx ? r.s("openId") : r.s("account");
                if (account.isEmpty() || r.s("realName").isEmpty()) {
                    throw new ApiError(1, "请填写账号和姓名");
                }
                u.put(wx ? "wechatOpenid" : "aliAccount", account);
                u.put(wx ? "wechatUserName" : "aliUserName", r.s("realName"));
            } else {
                throw new ApiError(1, "未知的修改类型");
            }
            return ok(null);
        });
        s.routes.put("wallet/unbind/account", r -> {
            Map<String, Object> u = r.user();
            String channel = r.any("channel", "type", "payType");
            if (channel.isEmpty() && r.body.isEmpty()) {
                channel = r.text;
            }
            boolean wx = channel.equals("2") || channel.equalsIgnoreCase("wechat");
            String key = wx ? "wechatOpenid" : "aliAccount";
            if (u.get(key) == null) {
                throw new ApiError(1, "未绑定该账号");
            }
            u.remove(key);
            u.remove(wx ? "wechatUserName" : "aliUserName");
            return ok(null);
        });
        s.routes.put("wallet/vertification/password", r -> {
            Map<String, Object> u = r.user();
            if (u.get("payPassword") == null) {
                throw new ApiError(2, "未设置支付密码");
            }
            if (!u.get("payPassword").equals(r.s("password"))) {
                u.remove("payVerifiedAt");
                throw new ApiError(1, "支付密码错误");
            }
            u.put("payVerifiedAt", System.currentTimeMillis());
            return ok(null);
        });
        s.routes.put("order/withdraw", r -> {
            Map<String, Object> u = r.user();
            double amount = r.d("amount", 0);
            Object verified = u.remove("payVerifiedAt");
            if (verified == null || System.currentTimeMillis() - (Long) verified > PAY_VERIFY_WINDOW_MS) {
                throw new ApiError(2, "请先验证支付密码");
            }
            if (!(amount > 0)) {
                throw new ApiError(1, "提现金额不正确");
            }
            if (amount > (Double) u.get("balance")) {
                throw new ApiError(3, "余额不足");
            }
            String channel = r.s("channel"); // the payout account: 1 WeChat, 2 Alipay (TakeCashActivity's cashType)
            if (!(channel.equals("1") && u.get("wechatOpenid") != null) && !(channel.equals("2") && u.get("aliAccount") != null)) {
                throw new ApiError(4, "未绑定提现账号");
            }
            record(s, u, "withdraw", -amount, "提现");
            return ok(m("balance", u.get("balance")));
        });
        s.routes.put("order/pay", r -> {
            Map<String, Object> u = r.user();
            double amount = r.d("amount", 0);
            int type = r.i("orderType", 0);
            if (!(amount > 0) || (type != 1 && type != 2)) {
                throw new ApiError(1, "订单参数不正确");
            }
            String id = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + s.newId();
            s.table("orders").add(m("orderId", id, "userId", u.get("access_uid"), "amount", amount, "orderType", type,
                    "channel", r.s("channel"), "status", "unpaid", "createTime", AppServer.now()));
            Map<String, Object> payInfo = type == 2
                    ? m("body", "out_trade_no=" + id + "&total_amount=" + money(amount) + "&subject=钱包充值")
                    : m("prepayId", "wx" + id, "nonceStr", AppServer.token(), "paySign", AppServer.token(),
                    "timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            return ok(m("orderId", id, "status", "unpaid", "success", payInfo));
        });
        s.routes.put("wallet_record/list", r -> {
            Map<String, Object> u = r.user();
            String month = r.s("timeMonth");
            String prefix = r.s("timeYear") + (month.isEmpty() ? "" : "-" + (month.length() == 1 ? "0" + month : month));
            List<Map<String, Object>> recs = new ArrayList<>();
            double income = 0, expend = 0;
            for (Map<String, Object> rec : s.table("records")) {
                if (u.get("access_uid").equals(rec.get("userId")) && str(rec.get("recordDate")).startsWith(prefix)) {
                    recs.add(m("desc", rec.get("desc"), "recordDate", rec.get("recordDate"),
                            "recordMoney", rec.get("recordMoney"), "moneyType", rec.get("moneyType")));
                    double a = (Double) rec.get("amount");
                    if (a >= 0) {
                        income += a;
                    } else {
                        expend -= a;
                    }
                }
            }
            Collections.reverse(recs);
            return ok(m("totalIncome", money(income), "totalExpend", money(expend), "records", AppServer.page(r, recs)));
        });
    }

    /** Pays an unpaid order: its amount goes to the owner's wallet through a record. */
    static boolean pay(AppServer s, String orderId) {
        for (Map<String, Object> o : s.table("orders")) {
            if (o.get("orderId").equals(orderId) && "unpaid".equals(o.get("status"))) {
                o.put("status", "paid");
                record(s, s.users.get(o.get("userId")), "recharge", (Double) o.get("amount"), "充值");
                return true;
            }
        }
        return false;
    }

    private static void record(AppServer s, Map<String, Object> u, String kind, double amount, String desc) {
        u.put("balance", Math.round(((Double) u.get("balance") + amount) * 100) / 100.0);
        s.table("records").add(m("userId", u.get("access_uid"), "kind", kind, "amount", amount, "desc", desc,
                "recordDate", AppServer.now(), "recordMoney", money(Math.abs(amount)), "moneyType", amount >= 0 ? 1 : 2));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    private static void checkCode(AppServer s, String tel, String code) {
        if (tel.isEmpty() || code.isEmpty() || !code.equals(s.codes.get(tel))) {
            throw new ApiError(1, "验证码错误");
        }
        s.codes.remove(tel);
    }

    static Map<String, Object> byField(AppServer s, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : s.users.values()) {
            if (value.equals(u.get(key))) {
                return u;
            }
        }
        return null;
    }

    private static Map<String, Object> newUser(AppServer s, String tel) {
        String uid = s.newId();
        Map<String, Object> u = m("access_uid", uid, "tel", tel, "username", "用户" + tel.substring(Math.max(0, tel.length() - 4)),
                "image", "", "sex", "", "autograph", "", "birthTime", 0L, "constellation", "", "role", 0, "level", 0,
                "tigaseUserName", "", "balance", 0.0, "createTime", AppServer.now());
        s.users.put(uid, u);
        return u;
    }

    /** Applies the editable profile fields given in the request. */
    private static void edit(Map<String, Object> u, Req r) {
        String name = r.any("username", "name", "nickname");
        if (!name.isEmpty()) {
            u.put("username", name);
        }
        String[][] fields = {{"image", "image"}, {"headImage", "image"}, {"sex", "sex"}, {"autograph", "autograph"},
                {"desc", "autograph"}, {"constellation", "constellation"}, {"email", "email"}, {"area", "area"},
                {"city", "area"}, {"realName", "realName"}};
        for (String[] f : fields) {
            if (!r.s(f[0]).isEmpty()) {
                u.put(f[1], r.s(f[0]));
            }
        }
        String contact = r.s("phoneOrEmail");
        if (contact.contains("@")) {
            u.put("email", contact);
        }
        List<String> portraits = Social.strings(r.body.get("portIds"));
        if (!portraits.isEmpty()) {
            u.put("image", portraits.get(0));
            u.put("portraits", portraits);
        }
        String birth = r.any("birth", "birthTime");
        if (!birth.isEmpty()) {
            try {
                long t = birth.matches("\\d{9,}") ? Long.parseLong(birth) : new SimpleDateFormat("yyyy-MM-dd").parse(birth).getTime();
                u.put("birthTime", t);
            } catch (java.text.ParseException e) {
                throw new ApiError(1, "生日格式不正确");
            }
        }
    }

    private static void bindOpenIds(AppServer s, Map<String, Object> u, Req r) {
        for (String key : new String[]{"openid", "qqOpenId"}) {
            String id = r.s(key);
            if (!id.isEmpty()) {
                Map<String, Object> other = byField(s, key, id);
                if (other != null && other != u) {
                    throw new ApiError(1, "该第三方账号已绑定其他手机号");
                }
                u.put(key, id);
            }
        }
    }

    /** Issues a new token for the user and answers the user's data with it. */
    private static Map<String, Object> login(AppServer s, Map<String, Object> u) {
        Object old = u.get("token");
        if (old != null) {
            s.tokens.remove(old);
        }
        String token = AppServer.token();
        s.tokens.put(token, (String) u.get("access_uid"));
        u.put("token", token);
        return userData(s, u);
    }

    /** The user as the app's beans read it (ResultReturn.DataBean, LoginInfo, ThirdPartyJudge). */
    static Map<String, Object> userData(AppServer s, Map<String, Object> u) {
        String uid = (String) u.get("access_uid");
        long birth = (Long) u.get("birthTime");
        return m("access_uid", uid, "access_token", u.get("token"), "tel", u.get("tel"), "username", u.get("username"),
                "image", u.get("image"), "sex", u.get("sex"), "autograph", u.get("autograph"), "birthTime", birth,
                "age", age(birth), "constellation", u.get("constellation"), "email", u.get("email"), "role", u.get("role"),
                "level", u.get("level"), "tigaseUserName", u.get("tigaseUserName"),
                "follower", Social.fans(s, uid).size(), "totalBuy", Social.count(s, "orders", uid),
                "totalSell", Social.count(s, "goods", uid));
    }

    static int age(long birthTime) {
        if (birthTime == 0) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - birthTime) / (365.25 * 24 * 3600 * 1000L));
    }
}
