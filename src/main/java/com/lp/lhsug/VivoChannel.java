/*
 * Connects the game's ChannelInterface to the vivo union SDK: it reads app and store IDs from
 * string resources, logs the player in, starts payments, reports completed orders and shows the
 * SDK exit dialog. Calls must come in order: appInit sets applicationContext, activityInit sets
 * the Activity and exit handler and loads the pending-order cache, and requestActivityOncreate
 * initialises the SDK and starts login, after which mcpay can run. Each started payment is written
 * as a comma-separated entry into unCheckPayRequestId_code and mirrored as one semicolon-joined
 * string in SharedPreferences, so an order whose result is unknown survives a restart. When the
 * SDK later reports missed orders, checkOrder matches them against that cache, grants them through
 * paysif and removes the entries.
 */
package com.lp.lhsug;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lp.aium;
import com.lp.dsphh.ChannelInterface;
import com.lp.dsphh.ExitListener;
import com.lp.dsphh.PayListener;
import com.lp.dsphh.ReturnCallback;
import com.lp.paydemo.VivoSign;
import com.lp.paydemo.bean.OrderBean;
import com.lp.paydemo.bean.RoleInfoBean;
import com.lp.paydemo.util.VivoUnionHelper;
import com.lp.util.ActivityCollector;
import com.lp.util.SPUtil;
import com.lp.util.VivoGameCenterManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VivoChannel implements ChannelInterface {

    int hour;
    String orderTitle;
    /**
     * Set by the constructor, so the most recently constructed VivoChannel is what getInstance
     * returns.
     */
    public static VivoChannel instance;
    String orderDesc;
    String orderTime;
    String orderAmount;
    public String AppID = "";
    String appId = "";
    public String StoreID = "";
    public String AppKey = "";
    /**
     * Prefix for the indexes built by getBillingIndex; nothing in this class assigns it, so it
     * stays empty.
     */
    private String TID = "";
    String signature;
    int num = 3;
    String notifyUrl = "http://127.0.0.1:8080/vivopay/vivoPay/testNotify";
    public Context context;
    public Context applicationContext;
    /**
     * Created in activityInit, so it binds to that thread's Looper; message 1 finishes the
     * Activity and kills the process.
     */
    RHandler exitHandler;
    private VivoPayInfo mVivoPayInfo;
    /**
     * Order number of the most recent mcpay, set inside getOrderBean from the current millisecond
     * time. The pay callback and the cache removal both read it, so a second purchase before the
     * first result arrives replaces it.
     */
    private String cpPayOrderNumber;
    /**
     * The price times 100, rounded, as a decimal string; mcpay sets it before getOrderBean reads
     * it.
     */
    private String cpOrderAmount;
    /**
     * SharedPreferences key whose value holds every cached entry, each followed by ';'.
     */
    private static final String UNCHECKPAYREQUESTID_CODE = "UN_CHECK_PAY_REQUEST_CODE";
    /**
     * Grows for the life of the object, and showLog prints the whole buffer on every call.
     */
    StringBuffer sbLog = new StringBuffer();
    String signMethod = "MD5";
    String version = "1.0.0";
    public static boolean initOnce;
    /**
     * Receives onSuccess for orders recovered through checkPay1; set by setPaySuccess or
     * orderQuery. While it is null, a login makes no missed-order query.
     */
    public PayListener paysif;
    float price = 0;//价格
    String storeId = "";
    String storeOrder = "";
    PayListener payListener;
    String productName;
    /**
     * In-memory copy of the pending-order cache; null until initOrder runs, so activityInit must
     * come before any payment or order check.
     */
    Set<String> unCheckPayRequestId_code = null;
    boolean hasApplicationInit;
    private static final String TAG = "PayDemoApplication";
    private VivoAccountCallback mAcccountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String openId, String userName, String userToken) {
            System.out.println("登录成功" + openId + "," + userToken);
            // The user name, not the openId, becomes mUid, which later identifies the player for
            // pay info and missed-order queries.
            mUid = userName;
            VivoRoleInfo roleInfo = new VivoRoleInfo("角色ID", "角色等级", "角色名称", "区服ID", "区服名称");
            VivoUnionHelper.reportRoleInfo(roleInfo);
            Toast.makeText(applicationContext, "登录成功", Toast.LENGTH_SHORT).show();
            // Missed orders are queried here only when a listener exists to grant them through.
            if (paysif != null) {
                // 首次要查询下交易信息
                VivoUnionSDK.queryMissOrderResult(userName);
            }
            if (loginCallback != null)
                loginCallback.doCallBack();
        }

        @Override
        public void onVivoAccountLogout(int i) {
        }

        @Override
        public void onVivoAccountLoginCancel() {
            System.out.println("取消登录");
            // Cancelling starts login again, so the player stays in the login flow; context must
            // already hold the Activity from activityInit.
            VivoUnionSDK.login((Activity) context);

        }
    };
    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
        @Override
        public void process(List<OrderResultInfo> orderResultInfos) {
            // 查询历史订单结果。
            Log.i(TAG, "registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
            // Every reported order goes to checkOrder, which grants the cached ones and reports
            // all of them complete.
            checkOrder(orderResultInfos);
        }
    };
    LoginCallback loginCallback;

    public VivoChannel() {
        instance = this;
    }

    public static VivoChannel getInstance() {
        if (instance == null) {
            instance = new VivoChannel();
        }
        return instance;
    }

    @Override
    public void appInit(final Application application) {
        // Must run first: getResId and the SDK registration below use applicationContext.
        applicationContext = application;
        System.out.println(applicationContext);
        System.out.println(applicationContext.getResources());
        // getString throws Resources.NotFoundException when getResId returns 0, so all three
        // string resources must exist in the app package.
        AppID = applicationContext.getResources().getString(getResId("VIVO_APPID", "string"));
        StoreID = applicationContext.getResources().getString(getResId("VIVO_STOREID", "string"));
        AppKey = applicationContext.getResources().getString(getResId("VIVO_APPKEY", "string"));
        appId = AppID;
        storeId = StoreID;
        System.out.println("===========AppID======" + AppID);
        System.out.println("===========StoreID======" + StoreID);

        // Registering here lets missed-order results arrive through mMissOrderEventHandler.
        VivoUnionHelper.registerMissOrderEventHandler(applicationContext, mMissOrderEventHandler);
    }

    @Override
    public void activityInit(Activity activity) {
        // This Activity is used for toasts, SharedPreferences, the SDK dialogs and the finish call
        // on exit.
        context = activity;

        exitHandler = new RHandler();
        // Loads the persisted pending orders; payments and order checks need the set it creates.
        initOrder();

    }

    @Override
    public void onNewIntentInvoked(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Resolves a resource id from its name and type in the app package; getIdentifier returns 0
     * when none matches.
     */
    public int getResId(String name, String s) {
        System.out.println("applicationContext" + applicationContext);
        return applicationContext.getResources().getIdentifier(name,
                s, applicationContext.getPackageName());
    }

    @Override
    public void more() {

    }

    @Override
    public void exit(final ExitListener exitListener) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.exit((Activity) context, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        exitListener.onExit();
                        System.out.println("vivo exit");
                        // After confirmation a background thread waits 500 ms and then posts
                        // message 1, so finishing and killing the process happen on the handler's
                        // thread after the listener has been told.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    exitHandler.sendEmptyMessage(1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onExitCancel() {
                        exitListener.onCancel();
                        // 退出取消则取消退出游戏
                    }
                });
            }
        });
    }

    class RHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 ends the game; any other message gets just the base handling.
            if (msg.what == 1) {
                System.out.println("vivo== exit");
                ((Activity) context).finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @Override
    public void mcpay(int id, float pricee, String pn, PayListener pay) {
        System.out.println("oppo=========pay");
        price = pricee;
        payListener = pay;
        productName = pn;
        // Converts the price to whole hundredths with rounding, e.g. 6.0 becomes 600 and 0.5
        // becomes 50.
        int priceee = Math.round(pricee * 100);
        // payId and cpOrderAmount must be set before getOrderBean and the pay callback read them.
        payId = id;
        cpOrderAmount = priceee + "";
        // getOrderBean assigns cpPayOrderNumber here, so this call must come before the cache
        // write below.
        VivoPayInfo payInfo=VivoSign.createPayInfo(mUid,getOrderBean());
        VivoUnionHelper.payV2((Activity) context, payInfo, mVivoPayCallback);

        // The order is cached so that a result of -100 can still be granted later; the order
        // number fills both the first and fourth fields, and getBillingIndex(id) fills the second,
        // from which checkPay1 rebuilds id.
        addRequestIdToCache(cpPayOrderNumber, getBillingIndex(id), cpPayOrderNumber, priceee);
    }

    /**
     * Product id of the most recent mcpay, handed back to payListener by the pay callback.
     */
    int payId;
    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
            Log.i(TAG, "onVivoPayResult: " + orderResultInfo.getTransNo());
            Log.i(TAG, "CpOrderNumber: " + cpPayOrderNumber);
            // Code 0 grants the item, drops the cached entry and reports the order complete; -1
            // and any unlisted code drop the entry after telling the listener.
            if (resultCode == 0) {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                payListener.onSuccess(payId);
                removeCacheRequestId(cpPayOrderNumber);
                VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());
            } else if (resultCode == -1) { // 支付取消无需查询订单状态。
                Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
                payListener.onCancel(payId);
                removeCacheRequestId(cpPayOrderNumber);
            } else if (resultCode == -100) {// 未知状态，需要主动查询
                Toast.makeText(context, "未知状态，请查询订单", Toast.LENGTH_SHORT).show();
                // doQuery also makes payListener the paysif that will receive the recovered
                // success.
                doQuery(payListener);
            } else {
                payListener.onFalse(payId);
                removeCacheRequestId(cpPayOrderNumber);
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    //发道具（上报）
    private void sendProp(OrderResultInfo orderResultInfo) {
        VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
    }

    /**
     * 道具发放后需要上报
     */
    public void checkOrder(List<OrderResultInfo> orderResultInfos) {
        // A null or empty list grants nothing and reports nothing.
        if (!(orderResultInfos == null || orderResultInfos.isEmpty())) {
            List<String> transNos = new ArrayList<>();
            for (int i = 0; i < orderResultInfos.size(); i++) {
                // Matching uses the order number that mcpay stored as the first field of the
                // cached entry.
                checkPay1(orderResultInfos.get(i).getCpOrderNumber());
                transNos.add(orderResultInfos.get(i).getTransNo());
            }
            // All transaction numbers are reported in one call, including those that matched no
            // cached entry.
            VivoUnionHelper.reportOrderComplete(transNos);
        }
    }

    /**
     * Turns a zero-based product id into a one-based, three-digit index after TID: id 2 gives
     * "003", id 12 gives "013", and id 99 gives "0100".
     */
    public String getBillingIndex(int indexs) {
        if (indexs < 9)
            return TID + "00" + (indexs + 1);
        else
            return TID + "0" + (indexs + 1);
    }

    private void showLog(String log) {
        // hh is the 12-hour clock, and the fields run together without separators.
        String time = new SimpleDateFormat("MMddhhmmssSSS").format(new Date());
        sbLog.append(time + ":" + log);
        sbLog.append('\n');
        System.out.println(sbLog.toString());
    }

    /**
     * 订单查询接口demo
     */
    public void doQuery(final PayListener payListener) {
        orderQuery(payListener);
    }

    /**
     * Precondition: initOrder has already created the set, since it is used here without a null
     * check.
     */
    private void checkPay1(String cpPayOrderNumber) {
        System.out.println("订单查询checkPay:" + cpPayOrderNumber);
        if (unCheckPayRequestId_code.isEmpty()) {
            showLog("订单查询game checkPay: no pay to check");
        } else {
            System.out.println("订单查询");
            // 遍历副本，发放商品时会从缓存集合中移除订单
            for (String s : new ArrayList<>(unCheckPayRequestId_code)) {
                // Fields are read by position: 0 order number, 1 billing index, 2 product name, 3
                // order number, 4 amount, so the product name must contain no comma.
                String[] split = s.split(",");
                String cponum = split[0];
                // Integer.valueOf drops the leading zeros, so "003" becomes 3, and onSuccess below
                // receives 2, the id that mcpay was called with; a non-numeric index throws
                // NumberFormatException, which is not caught here.
                int index = Integer.valueOf(split[1]);
                String cpOrderNumber = split[3];
                String cost = split[4];
                System.out.println("订单查询：" + s);
                // Only an exact match on the first field is granted; every other entry stays
                // cached.
                if (cponum.equals(cpPayOrderNumber)) {
                    paysif.onSuccess(index - 1);
                    showLog("发放对应商品:" + split[2] + "," + split[1]);
                    removeCacheRequestId(cponum);

                }
            }

        }
    }


    /**
     * 移除缓存的订单信息
     */
    private void removeCacheRequestId(String cpPayOrderNumber) {
        // Uses the same preferences file and key as addRequestIdToCache and initOrder.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                        "pay_request_requestids",
                        Context.MODE_PRIVATE);
        for (String requestId : unCheckPayRequestId_code) {
            // Matches by substring and removes only the first entry that contains the order number
            // anywhere.
            if (requestId.indexOf(cpPayOrderNumber) != -1) {
                System.out.println("============remove:" + requestId);
                unCheckPayRequestId_code.remove(requestId);
                // Stopping right after the removal avoids advancing an iterator over a changed
                // set, which would throw ConcurrentModificationException.
                break;
            }
        }
        String son = "";
        // Rebuilds the stored string from the whole set, so the saved order follows HashSet
        // iteration order; an empty set stores "".
        for (String s : unCheckPayRequestId_code) {
            son += s + ";";
        }
        System.out.println("remove=============" + son);
        // commit writes synchronously, so the change is on disk before the method returns.
        sharedPreferences.edit()
                .putString(UNCHECKPAYREQUESTID_CODE
                        , son)
                .commit();
    }

    public void enterGameCenter(Activity context) {
        VivoGameCenterManager.getInstance().enterGameCenter(context);
    }

    public boolean isGetAward() {
        return VivoGameCenterManager.getInstance().isGetAward();
    }

    // 缓存待核对订单：订单号，商品编号，商品名，订单号，金额（分）
    private void addRequestIdToCache(String payRequestId, String index, String cpPayOrderNumber, int cost) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                        "pay_request_requestids",
                        Context.MODE_PRIVATE);

        // For order number N, billing index "003", product "Gem" and cost 600 this gives
        // "N,003,Gem,N,600".
        String son = payRequestId + "," + index + "," + productName + "," + cpPayOrderNumber + "," + cost;
        unCheckPayRequestId_code.add(son);
        // Appends to the stored string rather than rebuilding it from the set, and ends the entry
        // with ';' so initOrder can split it.
        String requestIdsJson = sharedPreferences.getString(UNCHECKPAYREQUESTID_CODE, "");
        sharedPreferences.edit()
                .putString(UNCHECKPAYREQUESTID_CODE
                        , requestIdsJson + son + ";")
                .commit();
        System.out.println("============addRequestIdToCache:" + son);
        System.out.println("add=============" + sharedPreferences.getString(UNCHECKPAYREQUESTID_CODE, ""));
    }

    public void initOrder() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                        "pay_request_requestids",
                        Context.MODE_PRIVATE);
        String requestIdsJson = sharedPreferences.getString(UNCHECKPAYREQUESTID_CODE, "");
        String[] sonArr;
        // An empty stored string yields a single "" element, which the loop below skips.
        sonArr = requestIdsJson.split(";");//所有缓存的订单

        System.out.println("init=============" + requestIdsJson);
        // A new set replaces any earlier one, so calling this again reloads the cache from
        // storage.
        unCheckPayRequestId_code = new HashSet<>();
        for (int i = 0; i < sonArr.length; i++) {
            System.out.println(sonArr[i]);
            if (!sonArr[i].equals(""))
                unCheckPayRequestId_code.add(sonArr[i]);
        }
        freeItem = new HashMap<String, String>();
    }

    boolean isShowDialog = false;
    boolean isaward;

    @Override
    public void getMessage(final String msg, final ReturnCallback callback) {
        try {
            // Expects at least three comma-separated fields, with fields 1 and 2 in key:value
            // form; e.g. "x,type:haoping,act:y" gives actiontype "haoping". Malformed input throws
            // inside the try and is only printed.
            final String[] split = msg.split(",");
            final String actiontype = split[1].split(":")[1];
            final String action = split[2].split(":")[1];
            if (actiontype.equals("haoping"))
                jumpApp((Activity) context);
            System.out.println(" msg =" + msg);


            if (actiontype.equals("getChannelInfo")) {
                VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                    @Override
                    public void onReadResult(final String result) {
                        System.out.println(" result =" + result);
                        // The channel info string is passed to the caller unchanged.
                        callback.uiCallBack(result);
                    }
                });
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    /**
     * 跳转到当前游戏在应用商店的详情页
     */
    private static boolean jumpApp(Activity activity) {
        // Returns false when startActivity throws, for example ActivityNotFoundException when the
        // app named by setPackage is not installed.
        boolean isSuccess = true;
        try {
            String pkgName = activity.getPackageName();
            StringBuilder sb = new StringBuilder("market://details?id=");
            sb.append(pkgName);
            sb.append("&th_name=need_comment");//直接跳转到评分页面
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
            // Limits the intent to one store app package instead of letting the system offer a
            // chooser.
            intent.setPackage("com.bbk.appstore");
            activity.startActivity(intent);
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

    private String getNowDateTime(String format) {
        String pattern = format;
        // Passing the "" literal selects the default pattern below.
        if (format == "") {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        Date date = new Date();
        return new SimpleDateFormat(pattern).format(date);
    }

    public String getTime() {
        // The pattern contains Chinese date characters and trailing spaces, which appear in the
        // result.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
        Date date =
                new Date(System.currentTimeMillis());

        return format.format(date);
    }

    /**
     * Created empty by initOrder.
     */
    HashMap<String, String> freeItem = null;
    /**
     * Stays "" until login sets it to the SDK user name; orderQuery skips its query while it is
     * still "".
     */
    String mUid = "";


    /**
     * Call from the launch Activity's onCreate after appInit, since initsdk uses
     * applicationContext.
     */
    public void requestActivityOncreate(Activity activity) {
        System.out.println("==initSdk==");
        VivoGameCenterManager.getInstance().lanchActivityOncreate(activity);
        initsdk(activity);
    }

    void initsdk(Activity context) {
        VivoUnionHelper.initSdk(applicationContext, false);
        // The account callback is registered before login starts, so the login result reaches
        // mAcccountCallback.
        VivoUnionSDK.registerAccountCallback(context, mAcccountCallback);
        VivoUnionSDK.login(context);
    }

    /**
     * 订单查询接口demo
     */
    public void orderQuery(final PayListener payListener) {
        // The listener is recorded even when no query is made, so a later login or missed-order
        // event grants through it.
        paysif = payListener;
        System.out.println("订单查询orderQuery");
        // Queries only once a login has replaced mUid.
        if (mUid != "") {
            VivoUnionHelper.queryMissOrderResult(mUid);
        }

    }

    public void doOrder() {
        // Repeats the missed-order query with the current paysif.
        orderQuery(paysif);
    }

    public void setPaySuccess(PayListener payListener) {
        paysif = payListener;
        System.out.println("psif+++++++++++++++++++" + paysif);
    }

    public void login(Activity loginActivity, LoginCallback loginCallback) {
        // Only stores the callback; initsdk starts the login, and the callback fires on each
        // successful login.
        this.loginCallback = loginCallback;


    }

    public OrderBean getOrderBean() {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The millisecond timestamp becomes cpPayOrderNumber, which mcpay caches and the pay
        // callback later removes.
        cpPayOrderNumber = timeStamp;
        // This local notifyUrl is the one the order carries; the field of the same name is not
        // read here.
        String notifyUrl = "https://notify.example/api/vivo/pay";
        String extInfo = "扩展参数";
        String title = productName;
        String desc = productName;
        return new OrderBean(timeStamp, extInfo, notifyUrl, cpOrderAmount, title, desc, getRoleInfoBean());
    }

    public RoleInfoBean getRoleInfoBean() {
        String balance = "用户余额";
        String vipLevel = "用户vip等级";
        String vipLvl = "用户角色等级";
        String partyName = "工会";
        String roleId = "角色ID";
        String roleName = "角色名";
        String serverName = "区服信息";
        return new RoleInfoBean(balance, vipLevel, vipLvl, partyName, roleId, roleName, serverName);
    }

    /**
     * Shared state for the lost-order dialog buttons: the channel and the product id they act on.
     */
    static class LostOrderPrompt {
        VivoChannel channel;

        int id;
    }

    static class LostOrderQueryListener implements DialogInterface.OnClickListener {
        final LostOrderPrompt outer;

        LostOrderQueryListener( final LostOrderPrompt outer ) {
            this.outer = outer;
        }


        public void onClick( DialogInterface dialog, int which ) {
            // Saves the id under "LDID" and a true flag under "LDIDB" through SPUtil, then repeats
            // the missed-order query.
            SPUtil.putValue( outer.channel.context, "LDID", outer.id );
            SPUtil.putValue( outer.channel.context, "LDIDB", true );
            outer.channel.doOrder();
        }
    }

    static class LostOrderRestartListener implements DialogInterface.OnClickListener {
        final LostOrderPrompt outer;

        LostOrderRestartListener( final LostOrderPrompt outer ) {
            this.outer = outer;
        }


        public void onClick( DialogInterface dialog, int which ) {
            SPUtil.putValue( outer.channel.context, "LDID", outer.id );
            SPUtil.putValue( outer.channel.context, "LDIDB", true );
            Toast.makeText( outer.channel.context, "3秒后游戏即将崩溃退出，请再次进入游戏，看看道具是否到账", Toast.LENGTH_LONG ).show();
            // new Handler() binds to the looper of the thread running onClick; after 3000 ms
            // RestartExitRunnable calls System.exit(0), matching the countdown in the toast.
            new Handler().postDelayed( new RestartExitRunnable( this ), 3000 );
        }
    }

    static class RestartExitRunnable implements Runnable {
        final LostOrderRestartListener outer;

        RestartExitRunnable( final LostOrderRestartListener outer ) {
            this.outer = outer;
        }


        public void run() {
            System.exit( 0 );
        }
    }

    static class LostOrderGiveUpListener implements DialogInterface.OnClickListener {
        final LostOrderPrompt outer;

        private final PayListener psif;

        private final int id;

        LostOrderGiveUpListener( final LostOrderPrompt outer, final PayListener psif, final int id ) {
            this.outer = outer;
            this.psif = psif;
            this.id = id;
        }


        public void onClick( DialogInterface dialog, int which ) {
            // Reports failure for the id given to the constructor; the outer prompt is not read.
            psif.onFalse( id );
        }
    }

    /**
     * Holds the listener and product id that the pay-result buttons report to.
     */
    static class PayResultPrompt {
        PayListener psif;

        int id;
    }

    static class PayFalseListener implements DialogInterface.OnClickListener {
        final PayResultPrompt outer;

        PayFalseListener( final PayResultPrompt outer ) {
            this.outer = outer;
        }


        public void onClick( DialogInterface dialog, int which ) {
            outer.psif.onFalse( outer.id );
        }
    }

    static class PayFalseExitRunnable implements Runnable {
        final PayFalseListener outer;

        PayFalseExitRunnable( final PayFalseListener outer ) {
            this.outer = outer;
        }


        public void run() {
            // Ends the process with status 0.
            System.exit( 0 );
        }
    }

    static class PayCancelListener implements DialogInterface.OnClickListener {
        final PayResultPrompt outer;

        PayCancelListener( final PayResultPrompt outer ) {
            this.outer = outer;
        }


        public void onClick( DialogInterface dialog, int which ) {
            outer.psif.onCancel( outer.id );
        }
    }

    static class PaySuccessListener implements DialogInterface.OnClickListener {
        final PayResultPrompt outer;

        PaySuccessListener( final PayResultPrompt outer ) {
            this.outer = outer;
        }


        public void onClick( DialogInterface dialog, int which ) {
            outer.psif.onSuccess( outer.id );
        }
    }

    static class ExitConfirmListener implements DialogInterface.OnClickListener {
        final ExitListener exitListener;

        final VivoChannel channel;

        ExitConfirmListener( final VivoChannel channel, final ExitListener exitListener ) {
            this.channel = channel;
            this.exitListener = exitListener;
        }


        public void onClick( DialogInterface dialog, int which ) {
            exitListener.onExit();
            // Closes the Activities that ActivityCollector tracks before finishing the channel's
            // own Activity.
            ActivityCollector.getInstance().exit();
            ( (Activity) channel.context ).finish();
        }
    }

    static class AwardCancelListener implements DialogInterface.OnClickListener {
        final VivoChannel channel;

        AwardCancelListener( final VivoChannel channel ) {
            this.channel = channel;
        }


        public void onClick( DialogInterface dialog, int which ) {
            // isaward records whether the award dialog was accepted.
            channel.isaward = false;
        }
    }

    static class AwardConfirmListener implements DialogInterface.OnClickListener {
        final VivoChannel channel;

        final Activity actContext;

        AwardConfirmListener( final VivoChannel channel, final Activity actContext ) {
            this.channel = channel;
            this.actContext = actContext;
        }


        public void onClick( DialogInterface dialog, int which ) {
            channel.isaward = true;
            // Builds an explicit intent for aium from the application context and starts it from
            // actContext.
            Intent in = new Intent( actContext.getApplicationContext(), aium.class );
            actContext.startActivity( in );
        }
    }
}
