package com.quararex.woa;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.CallBack;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Changes the password off the UI thread and reports the code and message to the CallBack on the
 * UI thread.
 */
public class ChangePwdTask extends BaseTask
{
    private CallBack context;

    private String statusMessage = "";

    private final String successMessage = "恭喜您，密码修改成功，请牢记！";

    private String password; // 修改密码

    private Context appContext;

    private String token = null;

    private String sessionId = null; // 登陆用的sessionId

    private long startTime = 0L;

    private ReportEntry reportEnd = null;

    private ReportEntry reportStart = null;


    /**
     * @param context 返回结果
     * @param password 修改密码
     * @param appContext 上下文
     */
    public ChangePwdTask(CallBack context, String sessionId, String password, Context appContext, String mobile)
    {
        this.context = context;

        this.sessionId = sessionId;
        this.password = password;
        this.appContext = appContext;

        // startTime is taken at construction, so the end report includes time spent waiting before
        // the request runs.
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns the server resultCode on HTTP success, the HTTP code on HTTP failure, or
     * NetworkUtil's error code on any exception.
     */
    private int changePassword()
    {
        int errCode;
        String response = null;
        try
        {
            String path = ServerConfig.baseUrl + "/password/changePassword.shtm";
            StringBuffer parameterBuf = new StringBuffer();

            parameterBuf.append("pubKeyVersion=").append(PubKeyUtils.getKeyVersion());
            // The password is sent only in encrypted form, paired with the key version in
            // pubKeyVersion.
            parameterBuf.append("&password=").append(PubKeyUtils.encrypt(this.password));

            String userId = OpenAPI.getUserId(appContext);
            // sndaId is sent only when a user id is known.
            if (!TextUtils.isEmpty(userId))
            {
                parameterBuf.append("&sndaId=").append(userId);
            }
            parameterBuf.append("&sessionId=").append(this.sessionId);
            parameterBuf.append("&extParamIn=");
			
			HttpResponse result = NetworkUtil.request(
					appContext,
					ServerConfig.hosts[ServerConfig.primaryIndex],
					path,
					parameterBuf.toString(),
					RequestType.DEFAULT);
			
			if (result.isSuccess())
			{
				response = result.getBody();
				JSONObject json = new JSONObject(response);
				errCode = json.getInt("resultCode");
				statusMessage = json.optString("resultMsg");
				// statusMessage and token become "" when the fields are missing.
				token = json.optString("token");
			}
			else
			{
				this.onBodyError(result.getBody());
				statusMessage = OpenAPI.getStatusText(result.getCode());
				errCode = result.getCode();
			}
        }
        catch (Exception e)
        {
            AppLog.error("ChangePwdTask", "调用接口进行修改密码出错: ", e);

            // response is still null here if the failure happened before the body was read.
            this.onBodyError(response);
            errCode = NetworkUtil.getErrorCode(appContext);
        }
        return errCode;
    }

    /**
     * 异步执行修改密码的方法,运行在非UI线程中
     */
    protected Integer compute(String... params)
    {
        int errCode;

        // 进行密码修改的提交并返回错误值
        if (!LoginState.isReady())
        {
            // Checks run in order and return the first failing code without any network call.
            return -10801019;
        }
        else if (StringUtils.isEmpty(SimUtil.getImsi(appContext))) // SIM
        {
            if (SimUtil.isDualCard(appContext))
            {
                return Integer.valueOf(-10801309);
            }
            else
            {
                return Integer.valueOf(-10801303);
            }
        }
        else if (password == null || password.length() < 6) // 密码不为空,并且不少于6位
        {
            return -10801201;
        }
        else if(password.length() > 30) { // 密码不超过30位
        	return -10801202;
        }
        else if (!password.matches("[A-Za-z0-9]*"))
        {
            return -10801203;
        }
        else
        {
            // Tracker start and end times for the request feed reportStart.
            Tracker tracker = Tracker.getInstance().current();
            errCode = changePassword();
            tracker.reset();
            reportStart = new ReportEntry(appContext, 73, "120", tracker.getStartTime(), errCode, tracker.getEndTime(), getElapsed());
        }
        return errCode;
    }

    /**
     * 处理修改密码的结果,运行在UI线程中
     */
    protected void onResult(Integer errCode)
    {
        super.onPostExecute(errCode);
        LoginState.finish();

        AppLog.info("ChangePwdTask", "errCode: " + errCode);

        // 统计链接时间
        long time = System.currentTimeMillis() - startTime;

        // reportEnd is always created here, so it is always sent; its time spans from construction
        // to now.
        reportEnd = new ReportEntry(appContext, 73, "0", startTime, errCode, time);

        // 提交统计数据
        if (reportEnd != null)
        {
            ReportSender.send(appContext, reportEnd);
        }

        // reportStart exists only when the request was actually made; early validation failures
        // send only reportEnd.
        if (reportStart != null)
        {
            ReportSender.send(appContext, reportStart);
        }

        ReportSender.reset(appContext, null);

        if (errCode == 0)
        {
            statusMessage = successMessage;
        }
        else
        {
            // A non-empty status text for the code replaces the server resultMsg; otherwise the
            // server message stays.
            String retString = OpenAPI.getStatusText(errCode);

            if (StringUtils.isNotEmpty(retString))
            {
                statusMessage = retString;
            }
        }

        context.callBack(errCode, statusMessage);

        // Login feedback counts only code 0 as success and passes the token from the response.
        OpenAPI.loginFeedBack(appContext, errCode == 0, errCode, token);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return compute(params == null ? null : Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onResult((Integer) result);
    }
}
