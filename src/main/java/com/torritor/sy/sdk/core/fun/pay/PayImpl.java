/*
 * Holds the state of one payment at a time and tracks created orders until they are paid. pay
 * stores the PayInfo and result listener and opens PayActivity, which reads them back through
 * getOrdersInfo and returns the outcome through payResult. addPollingOrder saves orders as a JSON
 * array in SharedPreferences, and a self-rescheduling poll checks them every POLLING_INTERVAL ms;
 * a paid order is removed and requests the pay flash screen. The polling flag keeps a single poll
 * chain alive, and the synchronized load-modify-save methods keep edits to the stored list from
 * interleaving.
 */
package com.torritor.sy.sdk.core.fun.pay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.OrderResultMessage;
import com.torritor.sy.sdk.core.http.entity.SyOrderCheckReq;
import com.torritor.sy.sdk.core.http.entity.SyVoucherShowListReq;
import com.torritor.sy.sdk.core.http.entity.VoucherMessage;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.pay.PayActivity;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 支付模块：打开支付页并交回结果；支付页创建的订单保存下来，每 5 秒向服务端查询一次，
 * 已支付或查询满 12 次的订单不再查询，没有订单时停止轮询
 */
public class PayImpl implements PayEvent {
    private static final String TAG = "sy-pay";
    /**
     * 订单支付后的活动闪屏
     */
    private static final int FLASH_TYPE_PAY = 13;
    /**
     * With 5000 ms and 12 checks, an order is queried for about a minute. Its 12th check is sent
     * about 55 s after the first, and the poll after that drops it.
     */
    public static final long POLLING_INTERVAL = 5000;
    public static final int MAX_POLLING_TIMES = 12;
    private static final String SP_PAY = "sy-pay-orders";
    private static final String KEY_ORDERS = "orders";

    private final UtilFactory utilFactory;
    private final AtomicBoolean polling = new AtomicBoolean(false);
    /**
     * Only the latest pay call's info and listener are kept; a new pay overwrites both, so an
     * earlier listener that has not yet been answered gets no result.
     */
    private volatile PayInfo payInfo;
    private volatile PayResultListener callback;
    /**
     * Cached voucher list returned by getVoucherContent; it stays an empty JSON array until a
     * query succeeds.
     */
    private volatile String voucherContent = "[]";

    public PayImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayResultListener callback) {
        this.payInfo = payInfo;
        this.callback = callback;
        // With no activity, the payment page is started from the application context.
        PayActivity.start(activity != null ? activity : utilFactory.application());
    }

    @Override
    public OrderInfo getOrdersInfo() {
        // The field is read once so that all values come from the same PayInfo; before any pay,
        // this returns null.
        PayInfo info = payInfo;
        if (info == null) {
            return null;
        }
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        // totalFee is the BigDecimal amount as a double, e.g. 6.00 becomes 6.0. The token and uid
        // are null when no user info is present.
        OrderInfo.OrderInfoBean bean = new OrderInfo.OrderInfoBean()
                .setAccessToken(userInfo == null ? null : userInfo.getAccessToken())
                .setProduct(info.getProductName())
                .setCpTradeNo(info.getOrderId())
                .setExchangeRate(info.getRate())
                .setAppRoleName(info.getRoleName())
                .setProductId(info.getProductId())
                .setServerId(info.getServerId())
                .setTotalFee(info.getAmount() == null ? null : info.getAmount().doubleValue())
                .setNotifyUrl(info.getNotifyUrl())
                .setAppRoleId(info.getRoleId());
        return new OrderInfo()
                .setOrderInfo(bean)
                .setUid(userInfo == null ? null : String.valueOf(userInfo.getUserId()));
    }

    @Override
    public void payResult(PayResultListener.Code code, String message) {
        // Taking and clearing the listener means each pay gets at most one result; any later
        // result is only logged.
        PayResultListener listener = callback;
        callback = null;
        Log.i(TAG, "payResult: " + code + " " + message);
        if (listener != null) {
            listener.payResult(code, message);
        }
    }

    @Override
    public synchronized void addPollingOrder(String ywOrderSn) {
        // A null or empty order number is ignored. A duplicate number is stored again, and
        // removeOrder later deletes every entry with it.
        if (TextUtils.isEmpty(ywOrderSn)) {
            return;
        }
        List<PollingOrder> orders = loadOrders();
        orders.add(new PollingOrder(ywOrderSn, utilFactory.config().getUserId()));
        saveOrders(orders);
        payStartPolling();
    }

    /**
     * 有保存的订单时开始轮询（已在轮询时不重复开始）
     */
    @Override
    public void payStartPolling() {
        // Only the call that flips the flag from false to true posts the first poll. The flag
        // returns to false only when poll finds no orders, so calls made while polling do nothing.
        if (polling.compareAndSet(false, true)) {
            Log.d(TAG, "payStartPolling");
            SyHandler.getUi().post(this::poll);
        }
    }

    private synchronized void poll() {
        List<PollingOrder> orders = loadOrders();
        Iterator<PollingOrder> iterator = orders.iterator();
        while (iterator.hasNext()) {
            // Orders already checked MAX_POLLING_TIMES times are dropped before any request is
            // sent, so each order is checked at most 12 times.
            if (iterator.next().times >= MAX_POLLING_TIMES) {
                iterator.remove();
            }
        }
        if (orders.isEmpty()) {
            // The pruned list is saved so that dropped orders do not come back on the next load.
            saveOrders(orders);
            polling.set(false);
            Log.d(TAG, "payStopPolling: 没有待查询的订单");
            return;
        }
        for (PollingOrder order : orders) {
            // The count is raised and saved before the answer arrives, so an order counts as
            // checked even if its request fails.
            order.times++;
            checkOrder(order);
        }
        saveOrders(orders);
        // The next poll is scheduled once the checks are sent, not answered; the answers remove
        // paid orders from storage in between.
        SyHandler.getUi().postDelayed(this::poll, POLLING_INTERVAL);
    }

    private void checkOrder(PollingOrder order) {
        SyOrderCheckReq req = new SyOrderCheckReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(order.userId)
                .setYwOrderSn(order.ywOrderSn);
        utilFactory.http().sy().checkOrder(req).enqueue(new EntityCallback<SyResp<OrderResultMessage>>() {
            @Override
            public void onResponse(SyResp<OrderResultMessage> body) {
                OrderResultMessage result = body.getContent();
                // Only ret 1 with content that reports paid counts; otherwise the order stays for
                // later polls.
                boolean paid = body.getRet() == 1 && result != null && result.isPaid();
                Log.d(TAG, "checkOrder " + order.ywOrderSn + ": " + (paid ? "paid" : "unpaid") + " (" + order.times + ")");
                if (paid) {
                    removeOrder(order.ywOrderSn);
                    SyGlobalUtils.event().requestActivityShow(FLASH_TYPE_PAY);
                }
            }
        });
    }

    private synchronized void removeOrder(String ywOrderSn) {
        // Reloads from storage instead of using poll's list, because the answer arrives after poll
        // has saved its copy.
        List<PollingOrder> orders = loadOrders();
        Iterator<PollingOrder> iterator = orders.iterator();
        while (iterator.hasNext()) {
            if (ywOrderSn.equals(iterator.next().ywOrderSn)) {
                iterator.remove();
            }
        }
        saveOrders(orders);
    }

    private synchronized List<PollingOrder> loadOrders() {
        String json = sp().getString(KEY_ORDERS, null);
        // Missing or empty stored JSON gives an empty list. The array is copied into an ArrayList
        // because the list from Arrays.asList cannot remove elements.
        PollingOrder[] orders = TextUtils.isEmpty(json) ? null : utilFactory.gson().from(json, PollingOrder[].class);
        return orders == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(orders));
    }

    private synchronized void saveOrders(List<PollingOrder> orders) {
        sp().edit().putString(KEY_ORDERS, utilFactory.gson().toJson(orders)).apply();
    }

    private SharedPreferences sp() {
        return utilFactory.activity().sp(SP_PAY);
    }

    /**
     * 最近一次查询到的代金券（json 数组）；已登录时同时再查询一次，供之后打开的网页使用
     */
    @Override
    public String getVoucherContent() {
        // Returns the cached value right away; the new query only updates it for a later call, so
        // the first call gives "[]". Without user info, nothing is queried.
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        if (userInfo != null) {
            SyVoucherShowListReq req = new SyVoucherShowListReq()
                    .setAppKey(utilFactory.base().appKey())
                    .setUserId(userInfo.getUserId())
                    .setAccessToken(userInfo.getAccessToken());
            utilFactory.http().sy().checkVoucher(req).enqueue(new EntityCallback<SyResp<List<VoucherMessage>>>() {
                @Override
                public void onResponse(SyResp<List<VoucherMessage>> body) {
                    if (body.getRet() == 1 && body.getContent() != null) {
                        voucherContent = utilFactory.gson().toJson(body.getContent());
                    }
                }
            });
        }
        return voucherContent;
    }

    /**
     * 待查询的订单
     */
    static class PollingOrder {
        /**
         * Stored under these JSON names; times counts the checks sent and is 0 for a new order.
         */
        @SerializedName("yw_order_sn")
        String ywOrderSn;
        @SerializedName("user_id")
        Integer userId;
        @SerializedName("times")
        int times;

        PollingOrder(String ywOrderSn, Integer userId) {
            this.ywOrderSn = ywOrderSn;
            this.userId = userId;
        }
    }
}
