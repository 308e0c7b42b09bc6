// Stand-in for the account provider's sign-in SDK (com.quararex.woa.android.OpenAPI). There is no
// sign-in server: pwdLogin accepts any account and password, remembers the account (this stand-in's
// SharedPreferences) and answers code 0 with a new session id; autoLogin answers with a new session id
// while an account is remembered, else CODE_NO_STORED_LOGIN; clearAutoLoginData forgets it.
// A test's requireSecondStep(step) makes the next pwdLogin ask for a second step first
// (verifyCodeCallBack / eCardCallBack / eKeyCallBack with a guid); the matching
// pwdVerifyCodeLogin / eCardLogin / eKeyLogin call with that guid then finishes the login.
// Session ids read "woa_<account as UTF-8 hex>_<random hex>" (see accountOf).
// All answers come on the main thread.
package com.quararex.woa.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quararex.woa.android.callback.AutoLoginCallBack;
import com.quararex.woa.android.callback.PwdLoginCallBack;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OpenAPI {
    public static final int CODE_OK = 0;
    /** A verify code is needed (verifyCodeCallBack). */
    public static final int CODE_VERIFY_CODE = -10801040;
    /** The verify code was empty; it is asked for again (verifyCodeCallBack). */
    public static final int CODE_VERIFY_CODE_AGAIN = -10801032;
    /** An e-card answer is needed (eCardCallBack). */
    public static final int CODE_ECARD = -10801050;
    /** An e-key answer is needed (eKeyCallBack). */
    public static final int CODE_EKEY = -10801051;
    /** The second-step answer was incomplete, or its guid is unknown (callBack). */
    public static final int CODE_SECOND_STEP_FAILED = -10801060;
    /** autoLogin without a remembered login (callBack). */
    public static final int CODE_NO_STORED_LOGIN = -10801070;

    public static final int STEP_NONE = 0;
    public static final int STEP_VERIFY_CODE = 1;
    public static final int STEP_ECARD = 2;
    public static final int STEP_EKEY = 3;

    /** Picture shown for the verify code. */
    public static String verifyCodeUrl = "about:blank";
    /** E-card cells asked for; any three non-empty answers pass. */
    public static final String[] ECARD_CELLS = {"A1", "C3", "E5"};
    /** E-key digit positions asked for; one digit per position passes. */
    public static final String EKEY_POSITIONS = "135";

    private static final String TAG = "OpenAPI";
    private static final String PREFS = "woa_signin_standin";

    private static int nextSecondStep = STEP_NONE;
    /** guid of a second step still open -> {account, step}. */
    private static final Map<String, Object[]> pending = new HashMap<String, Object[]>();

    /** The next pwdLogin asks for this second step (STEP_*) before it succeeds; used once. */
    public static synchronized void requireSecondStep(int step) {
        nextSecondStep = step;
    }

    public static void autoLogin(final AutoLoginCallBack callBack, boolean option, Activity activity, Object extra) {
        final String account = prefs(activity).getString("account", null);
        main().post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callBack.callBack(CODE_NO_STORED_LOGIN, getStatusText(CODE_NO_STORED_LOGIN), null);
                } else {
                    callBack.callBack(CODE_OK, getStatusText(CODE_OK), newSessionId(account));
                }
            }
        });
    }

    public static void pwdLogin(final PwdLoginCallBack callBack, String account, String password, boolean option1,
            boolean option2, Activity activity, Object extra) {
        int step;
        synchronized (OpenAPI.class) {
            step = nextSecondStep;
            nextSecondStep = STEP_NONE;
        }
        if (step == STEP_NONE) {
            finish(callBack, activity, account);
            return;
        }
        final String guid = UUID.randomUUID().toString();
        synchronized (pending) {
            pending.put(guid, new Object[] {account, step});
        }
        final int asked = step;
        main().post(new Runnable() {
            @Override
            public void run() {
                if (asked == STEP_VERIFY_CODE) {
                    callBack.verifyCodeCallBack(CODE_VERIFY_CODE, getStatusText(CODE_VERIFY_CODE), guid, verifyCodeUrl);
                } else if (asked == STEP_ECARD) {
                    callBack.eCardCallBack(CODE_ECARD, getStatusText(CODE_ECARD), guid, ECARD_CELLS.clone());
                } else {
                    callBack.eKeyCallBack(CODE_EKEY, getStatusText(CODE_EKEY), guid, EKEY_POSITIONS);
                }
            }
        });
    }

    public static void pwdVerifyCodeLogin(final PwdLoginCallBack callBack, final String guid, String code,
            Activity activity, boolean option1, boolean option2) {
        String account = pendingAccount(guid, STEP_VERIFY_CODE);
        if (account == null) {
            fail(callBack);
        } else if (code == null || code.trim().length() == 0) {
            main().post(new Runnable() {
                @Override
                public void run() {
                    callBack.verifyCodeCallBack(CODE_VERIFY_CODE_AGAIN, getStatusText(CODE_VERIFY_CODE_AGAIN), guid,
                            verifyCodeUrl);
                }
            });
        } else {
            close(guid);
            finish(callBack, activity, account);
        }
    }

    public static void eCardLogin(PwdLoginCallBack callBack, String guid, String[] answers, Activity activity,
            boolean option1, boolean option2) {
        String account = pendingAccount(guid, STEP_ECARD);
        boolean complete = answers != null && answers.length >= ECARD_CELLS.length;
        for (int i = 0; complete && i < ECARD_CELLS.length; i++) {
            complete = answers[i] != null && answers[i].trim().length() > 0;
        }
        close(guid);
        if (account == null || !complete) {
            fail(callBack);
        } else {
            finish(callBack, activity, account);
        }
    }

    public static void eKeyLogin(PwdLoginCallBack callBack, String guid, String digits, Activity activity,
            boolean option1, boolean option2) {
        String account = pendingAccount(guid, STEP_EKEY);
        close(guid);
        if (account == null || digits == null || !digits.matches("[0-9]{" + EKEY_POSITIONS.length() + "}")) {
            fail(callBack);
        } else {
            finish(callBack, activity, account);
        }
    }

    public static void clearAutoLoginData(Context context) {
        prefs(context).edit().clear().commit();
    }

    /** The remembered account, or null. */
    public static String getUserId(Context context) {
        return prefs(context).getString("account", null);
    }

    public static void loginFeedBack(Context context, boolean success, int code, String token) {
        Log.d(TAG, "login feedback success=" + success + " code=" + code);
    }

    /** Text for a code; "" for codes this stand-in does not give. */
    public static String getStatusText(int code) {
        switch (code) {
        case CODE_OK:
            return "成功";
        case CODE_VERIFY_CODE:
            return "请输入验证码";
        case CODE_VERIFY_CODE_AGAIN:
            return "验证码错误，请重新输入";
        case CODE_ECARD:
            return "请输入安全卡密码";
        case CODE_EKEY:
            return "请输入密宝密码";
        case CODE_SECOND_STEP_FAILED:
            return "验证失败";
        case CODE_NO_STORED_LOGIN:
            return "没有保存的登录";
        // codes of the SDK's own parts (ChangePwdTask, NetworkUtil)
        case -10801019:
            return "另一个操作正在进行，请稍候";
        case -10801303:
            return "未检测到SIM卡";
        case -10801309:
            return "双卡手机请使用主卡";
        case -10801201:
            return "密码不能少于6位";
        case -10801202:
            return "密码不能超过30位";
        case -10801203:
            return "密码只能包含字母和数字";
        case -10801001:
            return "网络不可用";
        case -10801002:
            return "网络请求失败";
        default:
            return "";
        }
    }

    /** The account a session id of this stand-in was given for, or null. */
    public static String accountOf(String sessionId) {
        if (sessionId == null || !sessionId.startsWith("woa_") || sessionId.lastIndexOf('_') <= 4) {
            return null;
        }
        String hex = sessionId.substring(4, sessionId.lastIndexOf('_'));
        byte[] bytes = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(bytes, "UTF-8");
        } catch (NumberFormatException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private static String newSessionId(String account) {
        StringBuilder sb = new StringBuilder("woa_");
        try {
            for (byte b : account.getBytes("UTF-8")) {
                sb.append(String.format("%02x", b & 0xff));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.append('_').append(UUID.randomUUID().toString().replace("-", "")).toString();
    }

    private static void finish(final PwdLoginCallBack callBack, Context context, final String account) {
        prefs(context).edit().putString("account", account).commit();
        main().post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(CODE_OK, getStatusText(CODE_OK), newSessionId(account));
            }
        });
    }

    private static void fail(final PwdLoginCallBack callBack) {
        main().post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(CODE_SECOND_STEP_FAILED, getStatusText(CODE_SECOND_STEP_FAILED), null);
            }
        });
    }

    private static String pendingAccount(String guid, int step) {
        synchronized (pending) {
            Object[] entry = pending.get(guid);
            return entry != null && ((Integer) entry[1]) == step ? (String) entry[0] : null;
        }
    }

    private static void close(String guid) {
        synchronized (pending) {
            pending.remove(guid);
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
