/*
 * Holds the optional custom elements that travel with a chat message: sender id, name and avatar,
 * a timestamp, a numeric message type, a voice length and five product fields. Each one is a small
 * ExtensionElement that renders itself as a single XML element with an empty namespace. A sender
 * sets the pieces it has and calls getExtensionElements to collect the non-null ones in a fixed
 * order. A receiver such as XMPPService hands each incoming element's XML text and an instance to
 * ViewUtils.parseMessageExtension, then reads typed values back through the getters. Most string
 * values pass through escapeXml at construction, so toXML can splice the stored text straight
 * between tags.
 */
package com.example.xhc.zijidedian.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;

public class MessageExtensions {
    /**
     * Each field stays null until its setter is called. A null field is left out of
     * getExtensionElements and prints as null in toString.
     */
    private UserIdExtension userId;
    private UserNameExtension userName;
    private UserImageExtension userImage;
    private MessageTimeStampExtension messageTimeStamp;
    private MessageTypeExtension messageType;
    private VoiceDurationExtension voiceDuration;
    private ProductIdExtension productId;
    private ProductImageExtension productImage;
    private ProductDescExtension productDesc;
    private ProductPriceExtension productPrice;
    private ProductUrlExtension productUrl;

    /**
     * Carries a product link as a productUrl element. The constructor escapes the value, so
     * "a?x=1&y=2" is stored and sent as "a?x=1&amp;y=2".
     */
    public static class ProductUrlExtension implements ExtensionElement {
        private String productUrl;

        public ProductUrlExtension(String productUrl) {
            this.productUrl = productUrl;
            this.productUrl = escapeXml(productUrl);
        }

        @Override
        public String getElementName() {
            return "productUrl";
        }

        @Override
        public CharSequence toXML() {
            // No namespace attribute is written. The output is only the opening tag, the stored
            // text and the closing tag.
            return "<" + getElementName() + ">" + productUrl + "</" + getElementName() + ">";
        }

        @Override
        public String getNamespace() {
            // Every extension in this class returns the empty namespace, so only its element name
            // tells them apart.
            return "";
        }

        @Override
        public String toString() {
            return "ProductUrlExtension{" +
                    "productUrl='" + productUrl + '\'' +
                    '}';
        }
    }

    /**
     * Price text is kept exactly as passed. Unlike the escaped string extensions, it does not go
     * through escapeXml before toXML writes it between productPrice tags.
     */
    public static class ProductPriceExtension implements ExtensionElement {
        private String productPrice;

        public ProductPriceExtension(String productPrice) {
            this.productPrice = productPrice;
        }

        @Override
        public String getElementName() {
            return "productPrice";
        }

        @Override
        public CharSequence toXML() {
            // A null price renders as the four letters null, because Java string concatenation
            // turns a null reference into that word.
            return "<" + getElementName() + ">" + productPrice + "</" + getElementName() + ">";
        }

        @Override
        public String getNamespace() {
            return "";
        }

        @Override
        public String toString() {
            return "ProductPriceExtension{" +
                    "productPrice='" + productPrice + '\'' +
                    '}';
        }
    }

    /**
     * Free-text product description, escaped once in the constructor. For example "A & B <new>" is
     * stored as "A &amp; B &lt;new>", because escapeXml rewrites only & and <.
     */
    public static class ProductDescExtension implements ExtensionElement {
        private String productDesc;

        public ProductDescExtension(String productDesc) {
            this.productDesc = productDesc;
            this.productDesc = escapeXml(productDesc);
        }

        @Override
        public String getElementName() {
            return "productDesc";
        }

        @Override
        public CharSequence toXML() {
            return "<" + getElementName() + ">" + productDesc + "</" + getElementName() + ">";
        }

        @Override
        public String getNamespace() {
            return "";
        }

        @Override
        public String toString() {
            return "ProductDescExtension{" +
                    "productDesc='" + productDesc + '\'' +
                    '}';
        }
    }

    /**
     * Product image reference, escaped on construction and emitted as a productImage element.
     */
    public static class ProductImageExtension implements ExtensionElement {
        private String productImage;

        public ProductImageExtension(String productImage) {
            this.productImage = productImage;
            this.productImage = escapeXml(productImage);
        }

        @Override
        public String getElementName() {
            return "productImage";
        }

        @Override
        public CharSequence toXML() {
            return "<" + getElementName() + ">" + productImage + "</" + getElementName() + ">";
        }

        @Override
        public String getNamespace() {
            return "";
        }

        @Override
        public String toString() {
            return "ProductImageExtension{" +
                    "productImage='" + productImage + '\'' +
                    '}';
        }
    }

    /**
     * Product identifier, stored as given without escaping and emitted as a productId element.
     */
    public static class ProductIdExtension implements ExtensionElement {
        private String productId;

        public ProductIdExtension(String productId) {
            this.productId = productId;
        }

        @Override
        public String getElementName() {
            return "productId";
        }

        @Override
        public CharSequence toXML() {
            return "<" + getElementName() + ">" + productId + "</" + getElementName() + ">";
        }

        @Override
        public String getNamespace() {
            return "";
        }

        @Override
        public String toString() {
            return "ProductIdExtension{" +
                    "productId='" + productId + '\'' +
                    '}';
        }
    }

    /**
     * Voice clip length as an int. The element name is voiceTime, not the class or field name, so
     * a length of 12 is sent as a voiceTime element containing 12.
     */
    public static class VoiceDurationExtension implements ExtensionElement {
        private int voiceDuration;

        public VoiceDurationExtension(int voiceDuration) {
            this.voiceDuration = voiceDuration;
        }

        public int getVoiceDuration() {
            return voiceDuration;
        }

        @Override
        public String getElementName() {
            return "voiceTime";
        }

        @Override
        public CharSequence toXML() {
            // The int is written in decimal. A negative value would appear with its minus sign,
            // since nothing here checks the range.
            return "<" + getElementName() + ">" + voiceDuration + "</" + getElementName() + ">";
        }

        @Override
        public String getNamespace() {
            return "";
        }

        @Override
        public String toString() {
            return "VoiceDurationExtension{" +
                    "voiceDuration=" + voiceDuration +
                    '}';
        }
    }

    /**
     * Numeric message kind sent as msgType. XMPPService treats 2 as a voice message whose body is
     * downloaded, and 3 as a product message whose body holds the product fields.
     */
    public static class MessageTypeExtension implements ExtensionElement {
        private int msgType;


        public MessageTypeExtension(int msgType) {
            this.msgType = msgType;
        }

        public int getMsgType() {
            return msgType;
        }

        @Override
        public String getElementName() {
            return "msgType";
        }

        @Override
        public CharSequence toXML() {
            return "<" + getElementName() + ">" + msgType + "</" + getElementName() + ">";
        }

        @Override
        public String getNamespace() {
            return "";
        }

        @Override
        public String toString() {
            return "MessageTypeExtension{" +
                    "msgType=" + msgType +
                    '}';
        }
    }

    /**
     * Sender-side time as a long, written in decimal inside timeStamp. XMPPService copies it into
     * the chat user's last-message time.
     */
    public static class MessageTimeStampExtension implements ExtensionElement {
        private long timeStamp;

        public MessageTimeStampExtension(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        @Override
        public String getElementName() {
            return "timeStamp";
        }

        @Override
        public CharSequence toXML() {
            return "<" + getElementName() + ">" + timeStamp + "</" + getElementName() + ">";
        }

        @Override
        public String getNamespace() {
            return "";
        }

        @Override
        public String toString() {
            return "MessageTimeStampExtension{" +
                    "timeStamp=" + timeStamp +
                    '}';
        }
    }

    /**
     * Sender avatar, escaped on construction and sent under the generic element name url rather
     * than a name matching the class.
     */
    public static class UserImageExtension implements ExtensionElement {
        private String headImage;

        public UserImageExtension(String headImage) {
            this.headImage = headImage;
            this.headImage = escapeXml(headImage);
        }

        /**
         * Returns the escaped form rather than the original. For example "a.jpg?s=1&t=2" comes
         * back as "a.jpg?s=1&amp;t=2".
         */
        public String getHeadImage() {
            return headImage;
        }

        @Override
        public String getElementName() {
            return "url";
        }

        @Override
        public CharSequence toXML() {
            return "<" + getElementName() + ">" + headImage + "</" + getElementName() + ">";
        }

        @Override
        public String getNamespace() {
            return "";
        }

        @Override
        public String toString() {
            return "UserImageExtension{" +
                    "headImage='" + headImage + '\'' +
                    '}';
        }
    }

    /**
     * Sender display name, escaped on construction and emitted as a name element.
     */
    public static class UserNameExtension implements ExtensionElement {
        private String userName;

        public UserNameExtension(String userName) {
            this.userName = userName;
            this.userName = escapeXml(userName);
        }

        /**
         * Like getHeadImage, this yields the text after escapeXml, so a name containing & comes
         * back with &amp; in its place.
         */
        public String getUserName() {
            return userName;
        }

        @Override
        public String getElementName() {
            return "name";
        }

        @Override
        public CharSequence toXML() {
            return "<" + getElementName() + ">" + userName + "</" + getElementName() + ">";
        }

        @Override
        public String getNamespace() {
            return "";
        }

        @Override
        public String toString() {
            return "UserNameExtension{" +
                    "userName='" + userName + '\'' +
                    '}';
        }
    }

    /**
     * Sender id, escaped and emitted as userId. It has no typed getter for the value; the text is
     * reachable only through toXML and toString.
     */
    public static class UserIdExtension implements ExtensionElement {
        private String userId;

        public UserIdExtension(String userId) {
            this.userId = userId;
            this.userId = escapeXml(userId);
        }

        @Override
        public String getElementName() {
            return "userId";
        }

        @Override
        public CharSequence toXML() {
            return "<" + getElementName() + ">" + userId + "</" + getElementName() + ">";
        }

        @Override
        public String getNamespace() {
            return "";
        }

        @Override
        public String toString() {
            return "UserIdExtension{" +
                    "userId='" + userId + '\'' +
                    '}';
        }
    }

    /**
     * Replaces & before <, because doing < first would turn each new &lt; into &amp;lt;. Traced:
     * "a<b&c" becomes "a<b&amp;c" and then "a&lt;b&amp;c". Null passes through as null, and the
     * contains checks skip replaceAll when there is nothing to change. replaceAll reads its first
     * argument as a regex, but neither & nor < is special there.
     */
    private static String escapeXml(String content) {
        if (content != null) {
            if (content.contains("&")) {
                content = content.replaceAll("&", "&amp;");
            }
            if (content.contains("<")) {
                content = content.replaceAll("<", "&lt;");
            }
            return content;
        }
        return null;
    }

    public UserIdExtension getUserId() {
        return userId;
    }

    /**
     * Each setter replaces the stored element. Passing null removes that piece from
     * getExtensionElements.
     */
    public void setMessageTimeStamp(MessageTimeStampExtension messageTimeStamp) {
        this.messageTimeStamp = messageTimeStamp;
    }

    public void setMessageType(MessageTypeExtension messageType) {
        this.messageType = messageType;
    }

    public void setProductDesc(ProductDescExtension productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(ProductIdExtension productId) {
        this.productId = productId;
    }

    public void setProductImage(ProductImageExtension productImage) {
        this.productImage = productImage;
    }

    public void setProductPrice(ProductPriceExtension productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductUrl(ProductUrlExtension productUrl) {
        this.productUrl = productUrl;
    }

    public void setUserId(UserIdExtension userId) {
        this.userId = userId;
    }

    public void setUserImage(UserImageExtension userImage) {
        this.userImage = userImage;
    }

    public void setUserName(UserNameExtension userName) {
        this.userName = userName;
    }

    public void setVoiceDuration(VoiceDurationExtension voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    /**
     * These getters return null for any piece that was never set.
     */
    public UserNameExtension getUserName() {
        return userName;
    }

    public UserImageExtension getUserImage() {
        return userImage;
    }

    public MessageTimeStampExtension getMessageTimeStamp() {
        return messageTimeStamp;
    }

    public MessageTypeExtension getMessageType() {
        return messageType;
    }

    public VoiceDurationExtension getVoiceDuration() {
        return voiceDuration;
    }

    /**
     * Every extension that has been set, in field order, ready to be attached to a message.
     */
    public java.util.List<ExtensionElement> getExtensionElements() {
        // Builds a fresh list on each call, so adding to or removing from the result does not
        // change this object.
        java.util.List<ExtensionElement> elements = new java.util.ArrayList<>();
        // The array literal fixes the output order: user fields first, then timestamp, type and
        // voice length, then the product fields. A plain text message with only user data and a
        // type therefore yields just those elements, in that order.
        for (ExtensionElement element : new ExtensionElement[]{userId, userName, userImage,
                messageTimeStamp, messageType, voiceDuration, productId, productImage, productDesc,
                productPrice, productUrl}) {
            if (element != null) {
                elements.add(element);
            }
        }
        return elements;
    }

    @Override
    public String toString() {
        // The label XMPPMessageExtension differs from the class name. Each nested extension prints
        // through its own toString.
        return "XMPPMessageExtension{" +
                "userIdExtension=" + userId +
                ", userNameExtension=" + userName +
                ", userImageExtension=" + userImage +
                ", messageTimeStampExtension=" + messageTimeStamp +
                ", messageTypeExtension=" + messageType +
                ", voiceDurationExtension=" + voiceDuration +
                ", productIdExtension=" + productId +
                ", productImageExtension=" + productImage +
                ", productDescExtension=" + productDesc +
                ", productPriceExtension=" + productPrice +
                ", productUrlExtension=" + productUrl +
                '}';
    }
}
