/*
 * Owns the app's single XMPP connection and rebuilds it when needed. connect creates a new
 * XMPPTCPConnection when the current one is down or a clean session is requested, and attaches
 * every registered connection listener and one shared incoming-message listener before connecting.
 * login, register and logout are synchronized on the instance and all go through connect.
 * sendMessage reads the current connection once without locking. Incoming chat messages are passed
 * to every registered message listener on whatever thread Smack delivers them. Failures are logged
 * and reported as false rather than thrown.
 */
package com.example.xhc.zijidedian.xmpp;

import com.example.xhc.zijidedian.util.AppLogger;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天服务器（XMPP）客户端，全局一个。login/register/logout/sendMessage 都是阻塞调用，
 * 调用方放在后台线程执行，结果以 boolean 返回。
 * 服务器地址默认就是聊天域名 chat.example:5222；可用 Java 系统属性改写：
 * zjdd.xmpp.host、zjdd.xmpp.port、zjdd.xmpp.domain，以及 zjdd.xmpp.security
 * （required / ifpossible / disabled，默认 ifpossible；disabled 表示不加密的明文连接）。
 */
public class XmppClient {
    /**
     * Read once, when the class loads, so the domain property must be set before first use. Host,
     * port and security are read again on each connect.
     */
    private static final String DOMAIN = System.getProperty("zjdd.xmpp.domain", "chat.example");

    /** 与 Smack 的连接监听相同的方法：connected、authenticated、connectionClosed 等。 */
    public interface ConnectionListener extends org.jivesoftware.smack.ConnectionListener {
    }

    public interface MessageListener {
        /**
         * 收到单聊消息。
         *
         * @param jid 发送方
         */
        void onMessageReceived(EntityBareJid jid, Message message, Chat chat);
    }

    private static XmppClient instance;

    private final AppLogger logger = AppLogger.withTag("XmppClient");
    /**
     * The listener lists live here, not only on a connection, so each new connection built by
     * connect gets all of them again. Copy-on-write allows iteration while another thread adds a
     * listener.
     */
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /**
     * One listener object is registered with the ChatManager of every new connection. It passes
     * each incoming message to all message listeners in the order they were added.
     */
    private final IncomingChatMessageListener incomingListener = new IncomingChatMessageListener() {
        @Override
        public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
            for (MessageListener listener : messageListeners) {
                listener.onMessageReceived(from, message, chat);
            }
        }
    };
    /**
     * Replaced whenever connect builds a new connection; getConnection and sendMessage read it
     * without holding the lock.
     */
    private XMPPTCPConnection connection;

    private XmppClient() {
    }

    /**
     * Lazily creates the singleton; synchronized so that two threads calling at the same time get
     * the same object.
     */
    public static synchronized XmppClient getInstance() {
        if (instance == null) {
            instance = new XmppClient();
        }
        return instance;
    }

    /** 当前的连接；从未连过服务器时为 null。 */
    public XMPPTCPConnection getConnection() {
        return connection;
    }

    /**
     * A listener added while a connection exists is attached to that connection at once, and also
     * to every later one.
     */
    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
        if (connection != null) {
            connection.addConnectionListener(listener);
        }
    }

    /**
     * Message listeners need no connection: they are called through incomingListener, which every
     * connection built by connect carries.
     */
    public void addMessageListener(MessageListener listener) {
        messageListeners.add(listener);
    }

    /**
     * 返回一个已连接的连接。当前连接断开时新建一个，并把已登记的监听挂上去。
     * fresh 为 true 时即使已连接也换一个新连接（例如换用户登录、注册新账号）。
     */
    private synchronized XMPPTCPConnection connect(boolean fresh) throws Exception {
        // Reuse case: a live connection is returned unchanged unless fresh is true. A null or
        // dropped connection always leads to a rebuild.
        if (connection != null && connection.isConnected() && !fresh) {
            return connection;
        }
        // Only an old connection that is still connected needs closing; a dropped one is simply
        // replaced.
        if (connection != null && connection.isConnected()) {
            connection.disconnect();
        }
        // The security mode comes from SecurityMode.valueOf, so the property must match a constant
        // name exactly; any other text throws IllegalArgumentException, which the callers' catch
        // turns into false. A missing or unparsable port falls back to 5222.
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(DOMAIN)
                // read on each connection, so a setting made after this class is loaded still counts
                .setHost(System.getProperty("zjdd.xmpp.host", DOMAIN))
                .setPort(Integer.getInteger("zjdd.xmpp.port", 5222))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.valueOf(System.getProperty("zjdd.xmpp.security", "ifpossible")))
                .build();
        XMPPTCPConnection newConnection = new XMPPTCPConnection(config);
        // Listeners are attached before connect() so that the connected and authenticated
        // callbacks of this connection are not missed.
        for (ConnectionListener listener : connectionListeners) {
            newConnection.addConnectionListener(listener);
        }
        ChatManager.getInstanceFor(newConnection).addIncomingListener(incomingListener);
        // The field is set before connecting. If connect() throws, the field still holds the new,
        // unconnected object, and the next connect(false) sees that it is not connected and builds
        // another.
        connection = newConnection;
        newConnection.connect();
        return newConnection;
    }

    /**
     * 登录。已经以同一用户登录时直接返回 true。
     */
    public synchronized boolean login(String username, String password) {
        try {
            // Possible flows: with no connection, connect builds one and login runs. Already
            // logged in as the same user, the method returns true without sending the password.
            // Logged in as someone else, the session is replaced below.
            XMPPTCPConnection conn = connect(false);
            if (conn.isAuthenticated()) {
                // Compares the local part of the logged-in JID with username, so username is
                // expected without the @domain part.
                if (conn.getUser() != null && conn.getUser().getLocalpart().toString().equals(username)) {
                    return true;
                }
                // connect(true) disconnects the authenticated connection and returns a new,
                // unauthenticated one, so the login below starts a clean session.
                conn = connect(true);
            }
            conn.login(username, password);
            return true;
        } catch (Exception e) {
            logger.debug("MyShopLog:  xmpp login failed  " + e);
            // 认证失败后这个连接不能再次登录，断开它，下次登录时换新连接
            if (connection != null && connection.isConnected() && !connection.isAuthenticated()) {
                connection.disconnect();
            }
            return false;
        }
    }

    /**
     * 带内注册（XEP-0077）一个新账号，在一个未登录的新连接上进行。
     */
    public synchronized boolean register(String account, String password) {
        try {
            // An authenticated connection is swapped for a new one, because registration runs on a
            // connection with no user logged in. Otherwise the existing connection, or a newly
            // built one, is used. Registering therefore ends any current login.
            XMPPTCPConnection conn = connect(connection != null && connection.isAuthenticated());
            AccountManager accountManager = AccountManager.getInstance(conn);
            // Smack refuses account creation on a connection without TLS unless this flag is set,
            // and with the ifpossible or disabled security modes the connection may be plain.
            accountManager.sensitiveOperationOverInsecureConnection(true);
            // Localpart.from throws on a name that is not a valid JID local part. That case, like
            // an existing account or a refusal from the server, ends in false.
            accountManager.createAccount(Localpart.from(account), password);
            return true;
        } catch (Exception e) {
            logger.debug("MyShopLog:  xmpp register failed  " + e);
            return false;
        }
    }

    /**
     * 断开连接（服务器随之把用户置为离线）。连接对象保留，之后可以重新登录。
     */
    public synchronized boolean logout() {
        // Only disconnects: the connection object and all listeners stay. A later login calls
        // connect(false), which rebuilds because the connection is no longer connected.
        if (connection != null && connection.isConnected()) {
            connection.disconnect();
        }
        // True when there was never a connection or when it is now closed.
        return connection == null || !connection.isConnected();
    }

    /**
     * 发送一条单聊消息。
     *
     * @param to         对方的 jid（"用户id@域名"，只给用户 id 时补上本域名）
     * @param extensions 随消息发送的扩展（发送人、类型、时间、商品等），可为 null
     */
    public boolean sendMessage(String to, String body, MessageExtensions extensions) {
        // Reads the field once, so the checks and the send use the same connection even if another
        // thread runs connect meanwhile. Returns false before any login.
        XMPPConnection conn = connection;
        if (conn == null || !conn.isAuthenticated()) {
            return false;
        }
        try {
            EntityBareJid jid = JidCreate.entityBareFrom(to.contains("@") ? to : to + "@" + DOMAIN);
            Message message = new Message();
            message.setType(Message.Type.chat);
            message.setBody(body);
            if (extensions != null) {
                message.addExtensions(extensions.getExtensionElements());
            }
            // chatWith gets the Chat for this JID from the connection's ChatManager. send throws
            // if the connection has dropped, which gives false.
            ChatManager.getInstanceFor(conn).chatWith(jid).send(message);
            return true;
        } catch (Exception e) {
            logger.debug("MyShopLog:  xmpp send failed  " + e);
            return false;
        }
    }
}
