/*
 * Holds one chat message as a greenDAO row: current and chat user ids, sender and receiver names
 * and head images, content, time, type, the send-failure and reply flags, recording length and
 * product details. The short constructor stores its arguments through the setters. It then has
 * unescapeFields decode "&lt;" and "&amp;" in the name, head image and product fields, writing
 * decoded values back through the same setters. The all-fields constructor stores every value
 * exactly as given, and the accessors and toString only read or write fields.
 */
package com.example.xhc.zijidedian.database.entity;

import com.example.xhc.zijidedian.util.AppLogger;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

//标识名称是基于SQLite上的列名，默认为字段名， 当指定了连接表关系时一对多、多对多关系表需要对字段进行赋值。

@Entity(
        generateConstructors = false
)
public class ChatMessage {
    /**
     * Static, so one logger tagged ChatMessage is shared by every instance.
     */
    static AppLogger logger = AppLogger.withTag("ChatMessage");

    //自增主键
    @Id(autoincrement = true)
    private Long id;

    //当前用户Id
    @Property(nameInDb = "current_user_id")
    private String currentUserId;

    //聊天用户Id
    @Property(nameInDb = "chat_user_id")
    private String chatUserId;

    //聊天用户Name
    @Property(nameInDb = "chat_user_name")
    private String chatUserName;

    //消息发送者Id
    @Property(nameInDb = "sender_id")
    private String senderId;

    //消息发送者TigaseName
    @Property(nameInDb = "sender_tigase_name")
    private String senderTigaseName;

    //消息发送者LocalName
    @Property(nameInDb = "sender_local_name")
    private String senderLocalName;

    //消息发送者HeadImage
    @Property(nameInDb = "sender_head_image")
    private String senderHeadImage;

    //消息接收者Id
    @Property(nameInDb = "receiver_id")
    private String receiverId;

    //消息接收者TigaseName
    @Property(nameInDb = "receiver_tigase_name")
    private String receiverTigaseName;

    //消息接收者LocalName
    @Property(nameInDb = "receiver_local_name")
    private String receiverLocalName;

    //消息接收者HeadImage
    @Property(nameInDb = "receiver_head_image")
    private String receiverHeadImage;

    //消息内容
    @Property(nameInDb = "content")
    private String content;

    //消息发送时间
    @Property(nameInDb = "time")
    private long time;

    //消息是否发送失败
    @Property(nameInDb = "is_send_failed")
    private boolean isSendFailed;

    //消息类型
    @Property(nameInDb = "type")
    private int type;

    //回复消息
    @Property(nameInDb = "isReply")
    private boolean isReply;

    //录音时长
    @Property(nameInDb = "recording_duration")
    private int recordingDuration;

    //商品Id
    @Property(nameInDb = "product_id")
    private String productId;

    //商品图片url
    @Property(nameInDb = "product_image")
    private String productImage;

    //商品描述
    @Property(nameInDb = "product_desc")
    private String productDesc;

    //商品价格
    @Property(nameInDb = "product_price")
    private String productPrice;

    //商品购买链接
    @Property(nameInDb = "product_url")
    private String productUrl;


    /**
     * Leaves every field at its Java default: null for id and all strings, 0 for time, type and
     * recording duration, and false for both flags.
     */
    public ChatMessage() {
    }

    /**
     * 构造函数中unescapeFields
     */
    public ChatMessage(String currentUserId, String strChatUserId, String strChatUserName, String strSenderId, String strSenderTigaseName,
                       String strSenderLocalName, String strSenderHeadImage, String strReceiverId, String strReceiverTigaseName, String strReceiverLocalName,
                       String strReceiverHeadImage, String strContent, long messageTime, int messageType) {
        // Each value is stored through its setter first, so a field keeps the raw value whenever
        // unescapeFields finds nothing to decode in it.
        setCurrentUserId(currentUserId);
        setChatUserId(strChatUserId);
        setChatUserName(strChatUserName);
        setSenderId(strSenderId);
        setSenderTigaseName(strSenderTigaseName);
        setSenderLocalName(strSenderLocalName);
        setSenderHeadImage(strSenderHeadImage);
        setReceiverId(strReceiverId);
        setReceiverTigaseName(strReceiverTigaseName);
        setReceiverLocalName(strReceiverLocalName);
        setReceiverHeadImage(strReceiverHeadImage);
        // The message content is kept exactly as passed; it is not one of the values handed to
        // unescapeFields below.
        setContent(strContent);
        setTime(messageTime);
        // isSendFailed, isReply, recordingDuration and the product fields are not parameters here,
        // so after this line they still hold their defaults.
        setType(messageType);

        // The first seven arguments are this constructor's own parameters, so decoding starts from
        // the raw input that the setters above already stored. The last three are read from the
        // fields of the same names.
        unescapeFields(strChatUserName, strSenderTigaseName, strSenderLocalName, strSenderHeadImage, strReceiverTigaseName, strReceiverLocalName, strReceiverHeadImage, productImage, productDesc, productUrl);
    }

    /**
     * Decodes "&lt;" and "&amp;" in each field it receives and writes the result back through the
     * setter. A null field is skipped. A field with neither entity is left untouched.
     */
    private void unescapeFields(String strChatUserName, String strSenderTigaseName, String strSenderLocalName
            , String strSenderHeadImage, String strReceiverTigaseName, String strReceiverLocalName
            , String strReceiverHeadImage, String productImage, String productDesc, String productUrl) {
        // For each field, "&lt;" is replaced before "&amp;". This order decodes only one level.
        // For example, "a&amp;lt;b" becomes "a&lt;b" and not "a<b", because the "&lt;" only
        // appears after the second step has already run. Swapping the two steps would turn it into
        // "a<b".
        if (strChatUserName != null && strChatUserName.contains("&lt;")) {
            // replaceAll takes a regex, but "&lt;" has no regex metacharacters and "<" contains
            // neither $ nor \, so this acts as a plain replace of every occurrence. For example,
            // "&lt;Tom&gt;" becomes "<Tom&gt;", since "&gt;" is never decoded.
            strChatUserName = strChatUserName.replaceAll("&lt;", "<");
            setChatUserName(strChatUserName);
        }
        // This tests the already updated local, so a value that needs both steps is set twice. For
        // example, "&lt;A&amp;B" goes to "<A&amp;B" and then to "<A&B".
        if (strChatUserName != null && strChatUserName.contains("&amp;")) {
            // All occurrences go in one pass: "a&amp;&amp;b" becomes "a&&b".
            strChatUserName = strChatUserName.replaceAll("&amp;", "&");
            setChatUserName(strChatUserName);
        }

        // Same two steps for the sender's Tigase name. Each pair of blocks uses only its own local
        // and setter, so one field's text never affects another.
        if (strSenderTigaseName != null && strSenderTigaseName.contains("&lt;")) {
            strSenderTigaseName = strSenderTigaseName.replaceAll("&lt;", "<");
            setSenderTigaseName(strSenderTigaseName);
        }
        if (strSenderTigaseName != null && strSenderTigaseName.contains("&amp;")) {
            strSenderTigaseName = strSenderTigaseName.replaceAll("&amp;", "&");
            setSenderTigaseName(strSenderTigaseName);
        }

        // The sender's local name follows the same two steps; a value such as "Lee &amp; Co" is
        // stored as "Lee & Co".
        if (strSenderLocalName != null && strSenderLocalName.contains("&lt;")) {
            strSenderLocalName = strSenderLocalName.replaceAll("&lt;", "<");
            setSenderLocalName(strSenderLocalName);
        }
        if (strSenderLocalName != null && strSenderLocalName.contains("&amp;")) {
            strSenderLocalName = strSenderLocalName.replaceAll("&amp;", "&");
            setSenderLocalName(strSenderLocalName);
        }

        // Head image values are decoded too, so a value sent as "p?a=1&amp;b=2" is stored as
        // "p?a=1&b=2".
        if (strSenderHeadImage != null && strSenderHeadImage.contains("&lt;")) {
            strSenderHeadImage = strSenderHeadImage.replaceAll("&lt;", "<");
            setSenderHeadImage(strSenderHeadImage);
        }
        if (strSenderHeadImage != null && strSenderHeadImage.contains("&amp;")) {
            strSenderHeadImage = strSenderHeadImage.replaceAll("&amp;", "&");
            setSenderHeadImage(strSenderHeadImage);
        }

        // The receiver's four fields repeat the sender's pattern, in the same order.
        if (strReceiverTigaseName != null && strReceiverTigaseName.contains("&lt;")) {
            strReceiverTigaseName = strReceiverTigaseName.replaceAll("&lt;", "<");
            setReceiverTigaseName(strReceiverTigaseName);
        }
        if (strReceiverTigaseName != null && strReceiverTigaseName.contains("&amp;")) {
            strReceiverTigaseName = strReceiverTigaseName.replaceAll("&amp;", "&");
            setReceiverTigaseName(strReceiverTigaseName);
        }

        if (strReceiverLocalName != null && strReceiverLocalName.contains("&lt;")) {
            strReceiverLocalName = strReceiverLocalName.replaceAll("&lt;", "<");
            setReceiverLocalName(strReceiverLocalName);
        }
        if (strReceiverLocalName != null && strReceiverLocalName.contains("&amp;")) {
            strReceiverLocalName = strReceiverLocalName.replaceAll("&amp;", "&");
            setReceiverLocalName(strReceiverLocalName);
        }

        // If a value contains only "&amp;", the first block is skipped and the second alone runs,
        // so the setter is called once.
        if (strReceiverHeadImage != null && strReceiverHeadImage.contains("&lt;")) {
            strReceiverHeadImage = strReceiverHeadImage.replaceAll("&lt;", "<");
            setReceiverHeadImage(strReceiverHeadImage);
        }
        if (strReceiverHeadImage != null && strReceiverHeadImage.contains("&amp;")) {
            strReceiverHeadImage = strReceiverHeadImage.replaceAll("&amp;", "&");
            setReceiverHeadImage(strReceiverHeadImage);
        }

        // Here the parameters shadow the fields productImage, productDesc and productUrl, so each
        // check tests the passed value and only the setter changes the field.
        if (productImage != null && productImage.contains("&lt;")) {
            productImage = productImage.replaceAll("&lt;", "<");
            setProductImage(productImage);
        }
        if (productImage != null && productImage.contains("&amp;")) {
            productImage = productImage.replaceAll("&amp;", "&");
            setProductImage(productImage);
        }

        if (productDesc != null && productDesc.contains("&lt;")) {
            productDesc = productDesc.replaceAll("&lt;", "<");
            setProductDesc(productDesc);
        }
        if (productDesc != null && productDesc.contains("&amp;")) {
            productDesc = productDesc.replaceAll("&amp;", "&");
            setProductDesc(productDesc);
        }

        // productUrl is the last field handled. productId, productPrice, currentUserId,
        // chatUserId, senderId, receiverId and content are never decoded here.
        if (productUrl != null && productUrl.contains("&lt;")) {
            productUrl = productUrl.replaceAll("&lt;", "<");
            setProductUrl(productUrl);
        }
        if (productUrl != null && productUrl.contains("&amp;")) {
            productUrl = productUrl.replaceAll("&amp;", "&");
            setProductUrl(productUrl);
        }
    }

    /**
     * 全参构造函数
     */
    public ChatMessage(Long id, String currentUserId, String chatUserId, String chatUserName, String senderId
            , String senderTigaseName, String senderLocalName, String senderHeadImage, String receiverId, String receiverTigaseName
            , String receiverLocalName, String receiverHeadImage, String content, long time, boolean isSendFailed, int type, boolean isReply
            , int recordingDuration, String productId, String productImage, String productDesc, String productPrice, String productUrl) {
        // Copies every value straight into its field with no decoding, so the object holds exactly
        // what was passed. Because the id is declared with autoincrement, a null id lets SQLite
        // assign the key when the row is inserted.
        this.id = id;
        this.currentUserId = currentUserId;
        this.chatUserId = chatUserId;
        this.chatUserName = chatUserName;
        this.senderId = senderId;
        this.senderTigaseName = senderTigaseName;
        this.senderLocalName = senderLocalName;
        this.senderHeadImage = senderHeadImage;
        this.receiverId = receiverId;
        this.receiverTigaseName = receiverTigaseName;
        this.receiverLocalName = receiverLocalName;
        this.receiverHeadImage = receiverHeadImage;
        this.content = content;
        this.time = time;
        this.isSendFailed = isSendFailed;
        this.type = type;
        this.isReply = isReply;
        this.recordingDuration = recordingDuration;
        this.productId = productId;
        this.productImage = productImage;
        this.productDesc = productDesc;
        this.productPrice = productPrice;
        this.productUrl = productUrl;
    }

    public Long getId() {
        return id;
    }

    /**
     * The id is a boxed Long so it can be null before the row has a key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getChatUserName() {
        return chatUserName;
    }

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderTigaseName() {
        return senderTigaseName;
    }

    public void setSenderTigaseName(String senderTigaseName) {
        this.senderTigaseName = senderTigaseName;
    }

    public String getSenderLocalName() {
        return senderLocalName;
    }

    public void setSenderLocalName(String senderLocalName) {
        this.senderLocalName = senderLocalName;
    }

    public String getSenderHeadImage() {
        return senderHeadImage;
    }

    public void setSenderHeadImage(String senderHeadImage) {
        this.senderHeadImage = senderHeadImage;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverTigaseName() {
        return receiverTigaseName;
    }

    public void setReceiverTigaseName(String receiverTigaseName) {
        this.receiverTigaseName = receiverTigaseName;
    }

    public String getReceiverLocalName() {
        return receiverLocalName;
    }

    public void setReceiverLocalName(String receiverLocalName) {
        this.receiverLocalName = receiverLocalName;
    }

    public String getReceiverHeadImage() {
        return receiverHeadImage;
    }

    public void setReceiverHeadImage(String receiverHeadImage) {
        this.receiverHeadImage = receiverHeadImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isReply() {
        return isReply;
    }

    /**
     * The setter drops the "is" prefix: setReply writes the isReply field that isReply() returns.
     */
    public void setReply(boolean reply) {
        isReply = reply;
    }

    public int getRecordingDuration() {
        return recordingDuration;
    }

    /**
     * Stored as a plain int with no range check, so any value, negative included, is kept.
     */
    public void setRecordingDuration(int recordingDuration) {
        this.recordingDuration = recordingDuration;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public long getTime() {
        return time;
    }

    /**
     * Stored unchanged as a long; the class applies no unit or time zone to it.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public boolean isSendFailed() {
        return isSendFailed;
    }

    /**
     * Same naming pattern as the reply flag: setSendFailed writes isSendFailed, which
     * isSendFailed() reads back.
     */
    public void setSendFailed(boolean sendFailed) {
        isSendFailed = sendFailed;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted; this class gives no meaning to particular values.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    @Override
    public String toString() {
        // Labels follow the database column names, not the field names, and the id is labelled
        // _id. String values are wrapped in single quotes while numbers and booleans are not, so a
        // null string prints as 'null' and a null id prints as null.
        return "ChatMessage{" +
                "_id=" + id +
                ", current_user_id='" + currentUserId + '\'' +
                ", chat_user_id='" + chatUserId + '\'' +
                ", chat_user_name='" + chatUserName + '\'' +
                ", sender_id='" + senderId + '\'' +
                ", sender_tigase_name='" + senderTigaseName + '\'' +
                ", sender_local_name='" + senderLocalName + '\'' +
                ", sender_head_image='" + senderHeadImage + '\'' +
                ", receiver_id='" + receiverId + '\'' +
                ", receiver_tigase_name='" + receiverTigaseName + '\'' +
                ", receiver_local_name='" + receiverLocalName + '\'' +
                ", receiver_head_image='" + receiverHeadImage + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", is_send_failed=" + isSendFailed +
                ", type=" + type +
                ", isReply=" + isReply +
                ", recording_duration=" + recordingDuration +
                ", product_id='" + productId + '\'' +
                ", product_image='" + productImage + '\'' +
                ", product_desc='" + productDesc + '\'' +
                ", product_price='" + productPrice + '\'' +
                ", product_url='" + productUrl + '\'' +
                '}';
    }
}
