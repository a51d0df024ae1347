/*
 * Answers Wi-Fi P2P requests on the main looper. connect builds a WifiP2pManager.Channel and
 * connects its async channel synchronously to a Messenger on this handler, so the manager's
 * messages arrive in handleMessage. A persistent group request gets a new list made from groups,
 * and a delete request removes a network id. Each reply goes back through the sender's replyTo
 * with arg2 copied, since the manager reads arg2 from the reply to find the listener waiting on
 * that request.
 */
package com.ixlalor.compat.net.wifi.p2p;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pGroupList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.android.wifi.x.com.android.internal.util.AsyncChannel;

import org.robolectric.util.ReflectionHelpers;

/**
 * Android's Wi-Fi P2P service at the other end of a channel, as the system would run it for the
 * tests: it keeps the persistent groups, hands them out and deletes them. It also counts the
 * successes that Android reports to it as an ActionListener.
 */
public class P2pService extends Handler implements WifiP2pManager.ActionListener {
    public final WifiP2pGroupList groups = new WifiP2pGroupList();
    public int succeeded;

    /**
     * The service starts with one persistent group that has the given network id and frequency.
     */
    public P2pService(int networkId, int frequency) {
        // The handler is bound to the main looper, so messages are handled only when a test runs
        // that looper.
        super(Looper.getMainLooper());
        WifiP2pGroup group = new WifiP2pGroup();
        group.setNetworkId(networkId);
        group.setFrequency(frequency);
        groups.add(group);
    }

    /** A channel of manager connected to this service, as WifiP2pManager.initialize connects one. */
    public WifiP2pManager.Channel connect(Context context, WifiP2pManager manager) {
        WifiP2pManager.Channel channel = new WifiP2pManager.Channel(context, Looper.getMainLooper(), null, null, manager);
        // mAsyncChannel and mHandler are private fields of the channel, read by reflection.
        // connectSync joins the channel's handler to this service's Messenger straight away.
        AsyncChannel asyncChannel = ReflectionHelpers.getField(channel, "mAsyncChannel");
        asyncChannel.connectSync(context, ReflectionHelpers.getField(channel, "mHandler"), new Messenger(this));
        return channel;
    }

    @Override
    public void handleMessage(Message msg) {
        Message reply = Message.obtain();
        reply.arg2 = msg.arg2;
        if (msg.what == WifiP2pManager.REQUEST_PERSISTENT_GROUP_INFO) {
            reply.what = WifiP2pManager.RESPONSE_PERSISTENT_GROUP_INFO;
            // The reply carries a new WifiP2pGroupList made from groups rather than groups itself.
            reply.obj = new WifiP2pGroupList(groups, null);
        } else if (msg.what == WifiP2pManager.DELETE_PERSISTENT_GROUP) {
            // arg1 carries the network id of the group to delete.
            groups.remove(msg.arg1);
            reply.what = WifiP2pManager.DELETE_PERSISTENT_GROUP_SUCCEEDED;
        }
        // A message of any other type still gets a reply, with what left at 0 and arg2 copied.
        try {
            msg.replyTo.send(reply);
        } catch (RemoteException e) {
            // A failed send becomes an unchecked exception, because handleMessage cannot throw
            // RemoteException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onSuccess() {
        // Only successes are counted; onFailure does nothing, so failures leave no trace for
        // tests.
        succeeded++;
    }

    @Override
    public void onFailure(int reason) {
    }
}
